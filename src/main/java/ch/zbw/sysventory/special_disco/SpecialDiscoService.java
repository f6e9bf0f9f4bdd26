/*
 * Starts the service for one signed-in user. It reads the user's company name, then reads that
 * company's isDeactivated value, and exits if the value is true. Otherwise it schedules ScanTimer
 * at the configured interval and starts a ScanRequestListener on the company node. Each step runs
 * inside the previous read's callback, so _companyName is set before any code uses it.
 */
package ch.zbw.sysventory.special_disco;

import com.firebase.client.AuthData;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.time.Instant;
import java.util.Date;
import java.util.Timer;

import org.apache.commons.cli.CommandLine;

public class SpecialDiscoService {
	
	Firebase _firebase;
	AuthData _authenticationData;
	String _companyName;
	ScanRequestListener _listener;
	CommandLine _commandLine;
	Timer _scanTimer;
	
	/**
	 * _companyName stays null until the company-name read returns, so this path is only valid
	 * after that point.
	 */
	public Firebase getCompanyFirebase(){
		return _firebase.child("unternehmenObj/" + _companyName);
	}
	
	public SpecialDiscoService(CommandLine cmd) {
		_commandLine = cmd;
		Log.log("special disco initializer created");
	}
	
	/**
	 * Builds the listener from the company node and the powerShellScript and scanXml options.
	 */
	private void startListeningForScanFlag(){
		Log.log("creating scan request listener");
		_listener = new ScanRequestListener(getCompanyFirebase(), _commandLine.getOptionValue("powerShellScript"),
				_commandLine.getOptionValue("scanXml"));
		Log.log("scan request listener created");
		Log.log("starting listener...");
		_listener.listen();
		Log.log("listener for scan requests created and added");
	}
	
	/**
	 * This returns right after sending the first read; all later setup happens in the callbacks.
	 */
	public void initialize(Firebase fb, AuthData ad)
	{
		_firebase = fb;
		_authenticationData = ad;
		
		Log.log("initializing special disco...");
		Log.log("sending request for company name...");
		Firebase companyNameRef = _firebase.child("users/" + _authenticationData.getUid() + "/company");
		Log.log("request path: " + companyNameRef.toString());
		companyNameRef.addListenerForSingleValueEvent(new ValueEventListener() {
			
			@Override
			public void onDataChange(DataSnapshot companySnapshot) {
				Log.log("received company name");
				_companyName = companySnapshot.getValue(String.class);
				Log.log("company name saved");
				Log.log("saved value: " + _companyName);
				
				Firebase isDeactivatedRef = _firebase.child("unternehmen/" + _companyName + "/isDeactivated");
				isDeactivatedRef.addListenerForSingleValueEvent(new ValueEventListener() {
					
					@Override
					public void onDataChange(DataSnapshot snapshot) {
						if(!snapshot.getValue(boolean.class)){
							Log.log("creating timer...");
							ScanTimer st = new ScanTimer(getCompanyFirebase());
							// The timer runs on a daemon thread, so it does not keep the JVM alive
							// by itself.
							_scanTimer = new Timer("timed-scans", true);
							// The option is given in seconds: "60" gives 60000 ms, and the first
							// request is due one full interval from now.
							int intervallInMilliSeconds = 1000 * Integer.parseInt(_commandLine.getOptionValue("intervall"));
							Date startDate = Date.from(Instant.now().plusMillis(intervallInMilliSeconds));
							_scanTimer.scheduleAtFixedRate(st, startDate, intervallInMilliSeconds);
							Log.log("initialization complete, switching to listening mode");
							// Listening starts only after the account has been found active.
							startListeningForScanFlag();
						}
						else{
							Log.log("your account has been deactivated");
							System.exit(1);
						}					
					}
					
					@Override
					public void onCancelled(FirebaseError err) {
						handleCancellation(err);
					}
				});
			}

			@Override
			public void onCancelled(FirebaseError err) {
				handleCancellation(err);
			}
		});
		Log.log("request sent");
	}
	
	/**
	 * Any cancelled read ends the process with status 1.
	 */
	private void handleCancellation(FirebaseError err) {
		Log.log("handle cancellation...");
		Log.log(err.getDetails());
		Log.log(err.getMessage());
		Log.log("shutting down...");
		System.exit(1);
	}
}
