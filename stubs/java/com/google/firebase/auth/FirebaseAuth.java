// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here. A credential made by
// GoogleAuthProvider from a Google account's id token signs that account in; the account comes
// from the Google Sign-In stand-in's setting ("valrelix.signin.email" / "valrelix.signin.name",
// or the static a test sets). A credential without an account fails, the code's failure path.
// The signed-in user is kept for the life of the process (the real library keeps it on disk); a
// test may set it directly with setSignedInAccount. Listeners are told on the main thread, as the
// real library does: when added, and after each sign-in or sign-out.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static FirebaseUser currentUser;
    private final List<AuthStateListener> listeners = new ArrayList<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** For tests: the user that counts as signed in from an earlier run; null for none. */
    public static void setSignedInAccount(String email, String name, String photoUrl) {
        currentUser = email == null ? null : new FirebaseUser(email, name == null ? "" : name, photoUrl);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        notifyListener(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The stub returns a task that is already complete, while the library's sign-in finishes
     * later, after a network call.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            JSONObject token = new JSONObject(credential.idToken);
            String email = token.optString("email", "");
            if (email.trim().isEmpty()) {
                throw new IllegalArgumentException("no account");
            }
            user = new FirebaseUser(email, token.optString("name", ""), token.optString("photo", ""));
        } catch (Exception e) {
            // The stub fails with a plain FirebaseException, while the library reports a bad
            // credential with FirebaseAuthInvalidCredentialsException.
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed."));
        }
        currentUser = user;
        notifyListeners();
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    private void notifyListeners() {
        List<AuthStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (AuthStateListener l : copy) {
            notifyListener(l);
        }
    }

    private void notifyListener(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
