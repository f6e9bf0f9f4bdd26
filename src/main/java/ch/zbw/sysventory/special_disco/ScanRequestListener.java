/*
 * Watches the scanRequested child of a company node and runs a scan whenever its value is 1.
 * listen attaches this object as a value listener, first detaching it from any earlier child so
 * that repeated calls keep a single registration. Firebase then calls onDataChange with the
 * current value and again on each change. A missing path or a cancelled listen ends the process
 * with status 1.
 */
package ch.zbw.sysventory.special_disco;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class ScanRequestListener implements ValueEventListener {

    Firebase _companyFirebase;
    Firebase _scanRequestChild;
    String _powershellScript;
    String _scanXml;

    public ScanRequestListener(Firebase companyFirebase, String powerShellScript, String scanXml) {

        Log.log("created ScanRequestListener");

        _companyFirebase = companyFirebase;
        _powershellScript = powerShellScript;
        _scanXml = scanXml;
    }

    public void onDataChange(DataSnapshot snapshot) {
        Log.log("received change of scan request flag");
        // This also applies to the first call Firebase makes after listening starts, so the flag
        // node must already exist.
        if (!snapshot.exists()) {

            Log.log("path for scan request does not exist");
            Log.log("shutting down...");
            System.exit(1);
        }

        // a flag value of 1 requests a scan
        if (snapshot.getValue(Integer.class) == 1) {

            Log.log("received scan request");
            Log.log("initiating scan...");

            Log.log("creating scan runner...");
            // Each request builds a new ScanRunner from the stored script and XML paths and runs
            // it inside this callback; any other flag value does nothing.
            ScanRunner sr = new ScanRunner(_powershellScript, _scanXml);
            Log.log("scan runner created");

            Log.log("starting scan runner...");
            sr.run(_companyFirebase);
            Log.log("scan runner completed");
        }
    }

    public void onCancelled(FirebaseError error) {

        Log.log("listening for scan request got cancelled");

        Log.log(error.getDetails());
        Log.log(error.getMessage());

        Log.log("shutting down...");
        System.exit(1);
    }

    public void listen() {

        if (_scanRequestChild != null) {
            Log.log("removing old event listener");
            _scanRequestChild.removeEventListener(this);
        }

        Log.log("adding event listener for scan requests");
        _scanRequestChild = _companyFirebase.child("scanRequested");

        _scanRequestChild.addValueEventListener(this);
        Log.log("event listener added");
    }
}
