package com.google.firebase.iid;

/**
 * Stand-in for InstanceIdResult of the Firebase instance-id service (not among the served
 * Firebase artifacts).
 */
public interface InstanceIdResult {

    String getToken();
}
