// Stand-in for Google Play Services (PlusClient era) PersonBuffer (what this app calls); not the real library.
package com.google.android.gms.plus.model.people;

import java.util.Iterator;
import java.util.List;

public final class PersonBuffer implements Iterable<Person> {
    private final List<Person> people;

    public PersonBuffer(List<Person> people) { this.people = people; }

    @Override
    public Iterator<Person> iterator() { return people.iterator(); }

    public void close() {}
}
