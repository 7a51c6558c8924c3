// Stand-in for Google Play Services (PlusClient era) Person (what this app calls); not the real library.
package com.google.android.gms.plus.model.people;

public interface Person {
    String getId();

    String getDisplayName();
}
