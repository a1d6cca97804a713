/*
 * Robolectric shadow for FirebaseMessaging that records each subscribe as "+topic" and each
 * unsubscribe as "-topic" in one static list, in call order, and returns an already-completed
 * task.
 */
package com.valrelix;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test shadow of the messaging SDK's topic calls: records them instead of queueing them for Google's servers. */
@Implements(FirebaseMessaging.class)
public class MessagingTopicsShadow {
    /**
     * Shared by every instance and thread; writers lock on the class object, the same lock the
     * synchronized calls() takes.
     */
    static final List<String> calls = new ArrayList<>();

    static synchronized List<String> calls() {
        // Returns a copy so callers can compare or iterate while other threads keep appending.
        return new ArrayList<>(calls);
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        synchronized (MessagingTopicsShadow.class) {
            calls.add("+" + topic);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (MessagingTopicsShadow.class) {
            calls.add("-" + topic);
        }
        return Tasks.forResult(null);
    }
}
