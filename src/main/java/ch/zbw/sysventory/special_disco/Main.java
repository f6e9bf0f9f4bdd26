/*
 * Command-line entry point that parses the required options and points the Firebase client and its
 * authentication server at a database URL. It builds the SpecialDiscoService from the parsed
 * options and starts password authentication, whose handler initializes that service later. The
 * main thread then reads standard input one character at a time as a console: 's' runs a scan for
 * the company node and 'q' ends the process.
 */
package ch.zbw.sysventory.special_disco;

import com.firebase.client.Firebase;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Main {

    /**
     * All five options take a value and are required, so DefaultParser.parse throws a
     * ParseException when any is absent, and main turns that into the help text.
     */
    private static Options getCmdOptions() {

        Options options = new Options();

        Option o = new Option("u", "user", true, "username of your sysventory account");
        o.setRequired(true);
        options.addOption(o);

        o = new Option("p", "password", true, "password of your sysventory account");
        o.setRequired(true);
        options.addOption(o);

        o = new Option("i", "intervall", true, "intervall for automated scans (in seconds)");
        o.setRequired(true);
        options.addOption(o);

        o = new Option("ps", "powerShellScript", true, "ps-script that scans the repo");
        o.setRequired(true);
        options.addOption(o);

        o = new Option("x", "scanXml", true, "from the ps-script generated xml file that should be imported into the firebase");
        o.setRequired(true);
        options.addOption(o);

        return options;
    }

    public static void main(String[] args) throws Exception {

        // Get all command line options
        Options options = getCmdOptions();

        // create command line parser
        CommandLineParser parser = new DefaultParser();

        CommandLine cmd = null;

        try {
            cmd = parser.parse(options, args);
        } catch (ParseException ex) {

            System.out.println(ex);

            HelpFormatter hf = new HelpFormatter();
            hf.printHelp("special-disco", options);

            return;
        }

        if (!cmd.hasOption("user") || !cmd.hasOption("password") || !cmd.hasOption("intervall")) {
            HelpFormatter hf = new HelpFormatter();
            hf.printHelp("special-disco", options);

            return;
        }

        /*
        ***************************************
        *           MAIN LOGIC                *
        ***************************************
         */

        Log.log("MAIN() STARTED");

        // The dbUrl system property overrides the built-in default, and the same URL serves as
        // both the authentication server and the database root.
        String dbUrl = System.getProperty("dbUrl", "https://inventory-db.example");
        Firebase.getDefaultConfig().setAuthenticationServer(dbUrl);
        Firebase fb = new Firebase(dbUrl);
        Log.log("ENTERING FIREBASE");

        Log.log("creating special disco service...");
        SpecialDiscoService specialDiscoService = new SpecialDiscoService(cmd);
        Log.log("special disco service created");

        AuthenticationHandler handler = new AuthenticationHandler(specialDiscoService, fb);
        // Returns once the request is sent; the service is initialized later from the
        // authentication callback, possibly while the loop below is already reading input.
        handler.authenticate(cmd.getOptionValue("user"), cmd.getOptionValue("password"));

        boolean breakRequested = false;

        do {
            // Blocks until a byte is available, or returns -1 once input has ended.
            int c = System.in.read();

            // At end of input (-1, e.g. run in the background) wait before reading again, so the
            // loop does not spin. The timed and requested scans go on meanwhile.
            if (c == -1) {
                Thread.sleep(1000);
                continue;
            }

            // Enter sends line-break characters after each key; they carry no command and are
            // skipped.
            if (c == '\r' || c == '\n') {
                continue;
            }

            if (c == 's') {
                Log.log("manual scan initiated from console");

                if (specialDiscoService != null) {
                    Log.log("special disco service available");
                    ScanRunner sr = new ScanRunner(cmd.getOptionValue("powerShellScript"), cmd.getOptionValue("scanXml"));
                    Log.log("scan runner created");

                    // The scan result goes under unternehmenObj/ followed by the company name the
                    // service holds when the key is pressed.
                    Firebase company = fb.child( "unternehmenObj/" + specialDiscoService._companyName);

                    Log.log("will save run for company: " + company.toString());
                    Log.log("starting run");

                    sr.run(company);
                } else {
                    Log.log("special disco service has not yet been created.");
                    Log.log("could not run manual scan");
                }
            }

            if (c == 'q') {
                breakRequested = true;
            }

        } while (!breakRequested);
        // The loop ends only on 'q', after which the process exits with status 0.
        System.exit(0);
    }
}
