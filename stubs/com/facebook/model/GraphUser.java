// Stand-in for Facebook SDK 3's GraphUser: a Facebook user as a GraphObject (properties "id" and "name").
package com.facebook.model;

public interface GraphUser extends GraphObject {

    String getId();

    String getName();
}
