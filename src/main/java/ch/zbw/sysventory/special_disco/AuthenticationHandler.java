/*
 * Authenticates against Firebase with a username and password and reacts to the asynchronous
 * result. authenticate sends the request with this object as the callback. onAuthenticated then
 * passes the shared Firebase reference and the returned AuthData to the SpecialDiscoService
 * initialize step. onAuthenticationError logs the error and ends the process with status 1.
 */
package ch.zbw.sysventory.special_disco;

import com.firebase.client.AuthData;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

public class AuthenticationHandler implements Firebase.AuthResultHandler {

    public SpecialDiscoService getSpecialDiscoService() {
        return _specialDiscoService;
    }

    private SpecialDiscoService _specialDiscoService = null;

    private Firebase _firebase = null;

    public AuthenticationHandler(SpecialDiscoService sds, Firebase fb) {

        Log.log("created authentication handler");

        _specialDiscoService = sds;
        _firebase = fb;
    }


    @Override
    public void onAuthenticated(AuthData authData) {

        Log.log("authentication successful");
        Log.log("starting special disco service initialization");

        _specialDiscoService.initialize(_firebase, authData);
        Log.log("special disco service initialization completed...");
    }

    @Override
    public void onAuthenticationError(FirebaseError error) {

        Log.log("authentication failed");

        Log.log(error.getMessage());
        Log.log(error.getDetails());

        Log.log("shutting down...");
        System.exit(1);
    }

    public void authenticate(String username, String password) {

        Log.log("sending authentication request as " + username);
        // The call returns before the outcome is known; the result arrives later through
        // onAuthenticated or onAuthenticationError.
        _firebase.authWithPassword(username, password, this);
        Log.log("authentication request sent");
    }
}
