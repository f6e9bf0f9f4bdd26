/*
 * Runs one inventory scan and publishes it to the company's Firebase node along with a per-client
 * change report against the previous scan. run builds a Scanner from the two stored settings,
 * reads the stored lastScan once, and matches new clients to old ones by sid. For each match,
 * diffClients joins the field, application, printer and NIC diffs into one text. The result is
 * written to both scandata/<seconds> and lastScan, and then the scanRequested flag is set back to
 * 0.
 */
package ch.zbw.sysventory.special_disco;

import ch.zbw.sysventory.special_disco.Inventory.Clients.Client;
import ch.zbw.sysventory.special_disco.Inventory.Clients.Client.Applications.App;
import ch.zbw.sysventory.special_disco.Inventory.Clients.Client.Nics.NIC;
import ch.zbw.sysventory.special_disco.Inventory.Clients.Client.Printers.Printer;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ScanRunner {
	
	/**
	 * Both settings are passed unchanged to the Scanner that each run call creates.
	 */
	String _powershellScript;
	String _scanXml;
	
	public ScanRunner(String powerShellScript, String scanXml) {
		_powershellScript = powerShellScript;
		_scanXml = scanXml;
	}
	
	/**
	 * clientA is the new scan and clientB the stored one; each getDiffText call gets the old value
	 * first, so entries read "old -> new;". An empty result means nothing compared here changed.
	 */
	private String diffClients(Client clientA, Client clientB) {
		String diffText = "";
		//root
		diffText += getDiffText("name", clientB.getName(), clientA.getName());
		diffText += getDiffText("RAM", clientB.getRAM().toString(), clientA.getRAM().toString());
		
		//cpu
		diffText += getDiffText("CPU - Manufacturer", clientB.cpu.manufacturer, clientA.cpu.manufacturer);
		diffText += getDiffText("CPU - Model", clientB.cpu.model, clientA.cpu.model);
		diffText += getDiffText("CPU - Cores", clientB.cpu.cores, clientA.cpu.cores);
		diffText += getDiffText("CPU - Clockspeed", clientB.cpu.clockspeed, clientA.cpu.clockspeed);
		
		//os
		diffText += getDiffText("OS - name", clientB.os.name, clientA.os.name);
		diffText += getDiffText("OS - architecture", clientB.os.architecture, clientA.os.architecture);
		diffText += getDiffText("OS - build", clientB.os.build, clientA.os.build);
		diffText += getDiffText("OS - servicepack", clientB.os.servicePack, clientA.os.servicePack);
		
		//apps
		diffText += getApplicationDiff(clientA, clientB);
		//printers
		diffText += getPrintersDiff(clientA, clientB);
		
		//nics
		diffText += getNICsDiff(clientA, clientB);
		
		return diffText;
	}
	
	/**
	 * NICs are matched by id, and the first old NIC with an equal id wins. A matched NIC adds one
	 * entry per changed field, and an unmatched new NIC is only listed as installed.
	 */
	private String getNICsDiff(Client clientA, Client clientB)
	{
		String diffText = "";
		String installedNICs = "";
		String uninstalledNICs = "";
		for(NIC nic : clientA.nics.nic){
			NIC oldNIC = null;
			for(NIC on : clientB.nics.nic){
				if(on.id.equals(nic.id)){
					oldNIC = on;
					break;
				}
			}
			if(oldNIC == null){
				installedNICs += nic.id + ", ";
			}
			else{
				diffText += getDiffText("NICs - " + nic.id + " - Descr", 
						oldNIC.descr, nic.descr);
				diffText += getDiffText("NICs - " + nic.id + " - ipv4", 
						oldNIC.iPv4, nic.iPv4);
				diffText += getDiffText("NICs - " + nic.id + " - ipv6", 
						oldNIC.iPv6, nic.iPv6);
				diffText += getDiffText("NICs - " + nic.id + " - subnetv4", 
						oldNIC.subnetV4, nic.subnetV4);
				diffText += getDiffText("NICs - " + nic.id + " - subnetv6", 
						oldNIC.subnetV6, nic.subnetV6);
				diffText += getDiffText("NICs - " + nic.id + " - gateway", 
						oldNIC.gateway, nic.gateway);
				// dhcp is turned into text so it can go through the String comparison.
				diffText += getDiffText("NICs - " + nic.id + " - dhcp", 
						String.valueOf(oldNIC.dhcp), String.valueOf(nic.dhcp));
			}
		}
		
		// This second pass finds old NICs whose id is absent from the new scan; the flag only
		// needs to become true, so the loop has no break.
		for(NIC oldNIC : clientB.nics.nic){
			boolean found = false;
			for(NIC a : clientA.nics.nic){
				if(a.id.equals(oldNIC.id)){
					found = true;
				}
			}
			if(!found){
				uninstalledNICs += String.valueOf(oldNIC.id) + ", ";
			}
		}
		// Each name keeps its trailing ", ", so ids a and b give "Installed NICs: a, b, ;".
		if(installedNICs.length() > 0){
			diffText += "Installed NICs: " + installedNICs + ";";
		}
		if(uninstalledNICs.length() > 0){
			diffText += "Uninstalled NICs: " + uninstalledNICs + ";";
		}
		return diffText;
	}
	
	/**
	 * Printers are matched by name, and only the driver of a matched printer is compared.
	 */
	private String getPrintersDiff(Client clientA, Client clientB)
	{
		String diffText = "";
		String installedPrinters = "";
		String uninstalledPrinters = "";
		for(Printer printer : clientA.printers.printer){
			Printer oldPrinter = null;
			for(Printer op : clientB.printers.printer){
				if(op.name.equals(printer.name)){
					oldPrinter = op;
					break;
				}
			}
			if(oldPrinter == null){
				installedPrinters += printer.name + ", ";
			}
			else{
				diffText += getDiffText("Printers - " + printer.name + " driver", 
						oldPrinter.driver, printer.driver);
			}
		}
		
		for(Printer oldPrinter : clientB.printers.printer){
			boolean found = false;
			for(Printer a : clientA.printers.printer){
				if(a.name.equals(oldPrinter.name)){
					found = true;
				}
			}
			if(!found){
				uninstalledPrinters += String.valueOf(oldPrinter.name) + ", ";
			}
		}
		if(installedPrinters.length() > 0){
			diffText += "Installed Printers: " + installedPrinters + ";";
		}
		if(uninstalledPrinters.length() > 0){
			diffText += "Uninstalled Printers: " + uninstalledPrinters + ";";
		}
		return diffText;
	}
	
	/**
	 * Applications are matched by name, and only the version of a matched app is compared.
	 */
	private String getApplicationDiff(Client clientA, Client clientB)
	{
		String diffText = "";
		String installedApps = "";
		String uninstalledApps = "";
		for(App app : clientA.applications.apps){
			App oldApp = null;
			for(App oa : clientB.applications.apps){
				if(oa.name.equals(app.name)){
					oldApp = oa;
					break;
				}
			}
			if(oldApp == null){
				installedApps += app.name + ", ";
			}
			else{
				diffText += getDiffText("Applications - " + app.name + " version", 
						oldApp.version, app.version);
			}
		}
		
		for(App oldApp : clientB.applications.apps){
			boolean found = false;
			for(App a : clientA.applications.apps){
				if(a.name.equals(oldApp.name)){
					found = true;
				}
			}
			if(!found){
				uninstalledApps += String.valueOf(oldApp.name) + ", ";
			}
		}
		if(installedApps.length() > 0){
			diffText += "Installed Applications: " + installedApps + ";";
		}
		if(uninstalledApps.length() > 0){
			diffText += "Uninstalled Applications: " + uninstalledApps + ";";
		}
		return diffText;
	}
	
	private String getDiffText(String name, int a, int b)
	{
		return getDiffText(name, String.valueOf(a), String.valueOf(b));
	}
	
	/**
	 * A null on either side becomes "(null)", so two nulls count as equal and add nothing. ("RAM",
	 * "8", "16") gives "RAM: 8 -> 16;".
	 */
	private String getDiffText(String name, String a, String b)
	{
		if(a == null)
			a = "(null)";
		if(b == null)
			b = "(null)";
		if(a.equals(b)){
			return "";
		}
		return name + ": " + a + " -> " + b + ";";
	}

	/**
	 * The scan itself runs synchronously on the caller's thread. Diffing and writing happen later
	 * in the Firebase callback, after the stored lastScan has been read.
	 */
	public void run(Firebase company){
		Log.log("creating scanner");
		final Scanner s = new Scanner(_powershellScript, _scanXml);
		Log.log("scanner created");
		try {
			Log.log("starting to read inventory");
			// A failed scan leaves this null, and the callback then marks the result as failed
			// instead of diffing.
			Inventory tempInv = null;
			try{
				tempInv = s.getInventory();
			}
			catch(Exception ex){
				Log.log(ex.toString());
			}
			final Inventory inventory = tempInv;
			Log.log("inventory read");
			
			// Milliseconds are divided down to whole seconds: 1700000000123 ms gives "1700000000",
			// which becomes the key under scandata.
			final String tstamp = "" + (new Date().getTime()/1000);
			Log.log("scan read completed at " + tstamp);
			// The previous lastScan is read once, before it is overwritten below.
			company.child("lastScan").addListenerForSingleValueEvent(new ValueEventListener() {
				
				@Override
				public void onDataChange(DataSnapshot snapshot) {
					int diff = 0;
					LastScanData lsd = new LastScanData();
					if(inventory != null){
						lsd.setInventory(inventory);
						try{
							LastScanData oldLastScanData = snapshot.getValue(LastScanData.class);
							// No previous scan, or a failed one, has no inventory to compare with.
							Inventory oldInventory = oldLastScanData == null ? null : oldLastScanData.getInventory();
							// With no old clients, every client falls through to "this client is
							// new" and diff equals the new client count.
							List<Client> oldClients = oldInventory == null ? Collections.<Client>emptyList() : oldInventory.clients.client;
							int oldCount = oldClients.size();
							// Five clients now and three before give 2; the count goes negative
							// when clients disappear.
							diff = inventory.clients.client.size() - oldCount;
							//calculate diff for every client
							for(Client c : lsd.getInventory().clients.client){
								Client oldClient = null;
								
								for(Client oc : oldClients){
									// sid is the key that links a client across scans.
									if(oc.sid.equals(c.sid)){
										Log.log("found existing client for sid " + c.sid);
										oldClient = oc;
										break;
									}
								}
								if(oldClient != null){
									c.diffText = diffClients(c, oldClient);
								}
								else{
									Log.log("found no existing client for sid " + c.sid);
									c.diffText = "this client is new";
								}
							}
						}
						catch(Exception e){
							Log.log(e.toString());
							// After an error the count falls back to the full client count, while
							// clients already handled keep the diffText they were given.
							diff = inventory.clients.client.size();
						}
					}
					else{
						// A failed scan is still stored, with hasFailed set and a count diff of 0.
						lsd.hasFailed = true;
					}
					lsd.clientCountDiff = diff;
					// The same object goes to the history entry and to lastScan, so it becomes the
					// baseline that the next run compares against.
					Firebase scan = company.child("scandata/" + tstamp);
					Log.log("writing scandata to " + scan.toString());
					scan.setValue(lsd);
					scan = company.child("lastScan/");
					Log.log("writing lastScan to " + scan.toString());
					scan.setValue(lsd);
					Log.log("data successfully written to firebase (may be in cache if network is unavailable");
					Log.log("scan completed");

					try {
						Log.log("sleeping...");
						// The callback thread pauses three seconds before the flag is cleared.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					Log.log("resetting scanRequested flag...");
					// Setting 0 undoes the 1 that ScanTimer writes.
					company.child("scanRequested").setValue(0);
					
					Log.log("scanRequested flag reset...");
				}
				

				@Override
				public void onCancelled(FirebaseError error) {
				}
			});
		} catch (Exception e) {
			Log.log("couldn't complete scan");
			Log.log(e.toString());
		}
	}
}
