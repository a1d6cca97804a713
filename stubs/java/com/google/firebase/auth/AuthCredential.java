// Stand-in for Firebase Auth's credential, a sign-in service that is not rebuilt here. It holds
// the Google id token it was made from.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
