/*
 * Timer task that requests a scan by setting the company's scanRequested flag to 1 each time it
 * fires.
 */
package ch.zbw.sysventory.special_disco;

import com.firebase.client.Firebase;

import java.util.TimerTask;

class ScanTimer extends TimerTask {
	
	private Firebase _companyFirebase;
	
	public ScanTimer(Firebase companyFirebase) 
	{
		_companyFirebase = companyFirebase;
	}

	@Override
	public void run() {
		_companyFirebase.child("scanRequested").setValue(1);
	}

}
