package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for FirebaseInstanceId of the Firebase instance-id service (not among the served
 * Firebase artifacts; its token service cannot be reached here): hands out one random token
 * per process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = "stub-token-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** An already completed task holding the token; its listeners run on the main thread. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(() -> token);
    }

    public String getToken() {
        return token;
    }
}
