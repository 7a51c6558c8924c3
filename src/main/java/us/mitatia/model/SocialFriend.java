package us.mitatia.model;

/**
 * A friend on a social service, sent to the server to find the users linked to that id.
 */
public class SocialFriend {
    String id;
    String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
