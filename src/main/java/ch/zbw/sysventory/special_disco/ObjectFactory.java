package ch.zbw.sysventory.special_disco;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the local package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    public Inventory createInventory() {
        return new Inventory();
    }


    /**
     * There is one factory per nested type, named after its full nesting path.
     */
    public Inventory.Clients createInventoryClients() {
        return new Inventory.Clients();
    }


    public Inventory.Clients.Client createInventoryClientsClient() {
        return new Inventory.Clients.Client();
    }


    public Inventory.Clients.Client.Nics createInventoryClientsClientNics() {
        return new Inventory.Clients.Client.Nics();
    }


    public Inventory.Clients.Client.Printers createInventoryClientsClientPrinters() {
        return new Inventory.Clients.Client.Printers();
    }


    public Inventory.Clients.Client.Applications createInventoryClientsClientApplications() {
        return new Inventory.Clients.Client.Applications();
    }


    public Inventory.Clients.Client.CPU createInventoryClientsClientCPU() {
        return new Inventory.Clients.Client.CPU();
    }


    public Inventory.Clients.Client.OS createInventoryClientsClientOS() {
        return new Inventory.Clients.Client.OS();
    }


    public Inventory.Clients.Client.Nics.NIC createInventoryClientsClientNicsNIC() {
        return new Inventory.Clients.Client.Nics.NIC();
    }


    public Inventory.Clients.Client.Printers.Printer createInventoryClientsClientPrintersPrinter() {
        return new Inventory.Clients.Client.Printers.Printer();
    }


    public Inventory.Clients.Client.Applications.App createInventoryClientsClientApplicationsApp() {
        return new Inventory.Clients.Client.Applications.App();
    }

}
