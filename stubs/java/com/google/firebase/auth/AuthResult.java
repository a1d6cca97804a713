// Stand-in for Firebase Auth's sign-in result, a sign-in service that is not rebuilt here. The
// code reads nothing from it; the signed-in user comes from FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public interface AuthResult {
}
