package ch.zbw.sysventory.special_disco;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * JAXB binding for the inventory XML. FIELD access binds the fields directly, so the getters and
 * setters are not used by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "clients"
})
@XmlRootElement(name = "Inventory")
public class Inventory {

    // The element name "Clients" and the attribute name "date" must match the XML being read,
    // including case.
    @XmlElement(name = "Clients", required = true)
    protected Clients clients;
    // Bound as an xs:dateTime attribute. It stays null when the attribute is absent.
    @XmlAttribute(name = "date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;

    /**
     * Gets the value of the clients property.
     *
     */
    public Clients getClients() {
        return clients;
    }

    /**
     * Sets the value of the clients property.
     *
     */
    public void setClients(Clients value) {
        this.clients = value;
    }

    /**
     * Gets the value of the date property.
     *
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     *
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }


    // Wrapper for the repeated client elements. propOrder fixes the order in which elements are
    // written.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "client"
    })
    public static class Clients {

        // Stays null after unmarshalling when no client element is present. getClient() hides
        // this.
        @XmlElement(required = true)
        protected List<Client> client;

        /**
         * Gets the value of the client property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the client property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getClient().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Client }
         *
         *
         */
        public List<Client> getClient() {
            // Lazily created, so getClient() never returns null. Callers add to the returned list
            // directly.
            if (client == null) {
                client = new ArrayList<>();
            }
            return this.client;
        }


        // One inventoried machine. propOrder sets the element order used when marshalling:
        // diffText first, nics last.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "diffText",
                "name",
                "ram",
                "cpu",
                "os",
                "applications",
                "printers",
                "nics"
        })
        public static class Client {

            // Optional and public, unlike the other fields. It is omitted from the output while
            // null.
            @XmlElement(required = false)
			public String diffText;

            // required = true only marks the generated schema. Unmarshalling without a schema does
            // not reject a missing element, and the field stays null.
            @XmlElement(required = true)
            protected String name;

            // BigDecimal keeps the RAM value exactly as written in the XML. A non-numeric value
            // cannot be bound.
            @XmlElement(name = "RAM", required = true)
            protected BigDecimal ram;

            @XmlElement(name = "CPU", required = true)
            protected CPU cpu;

            @XmlElement(name = "OS", required = true)
            protected OS os;

            @XmlElement(name = "Applications", required = true)
            protected Applications applications;

            @XmlElement(name = "Printers", required = true)
            protected Printers printers;

            @XmlElement(name = "Nics", required = true)
            protected Nics nics;

            // Bound as the "SID" attribute, not as an element. It is null when absent.
            @XmlAttribute(name = "SID")
            protected String sid;

            /**
             * Gets the value of the name property.
             *
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             *
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the ram property.
             *
             */
            public BigDecimal getRAM() {
                return ram;
            }

            /**
             * Sets the value of the ram property.
             *
             */
            public void setRAM(BigDecimal value) {
                this.ram = value;
            }

            /**
             * Gets the value of the cpu property.
             *
             */
            public CPU getCPU() {
                return cpu;
            }

            /**
             * Sets the value of the cpu property.
             *
             */
            public void setCPU(CPU value) {
                this.cpu = value;
            }

            /**
             * Gets the value of the os property.
             *
             */
            public OS getOS() {
                return os;
            }

            /**
             * Sets the value of the os property.
             *
             */
            public void setOS(OS value) {
                this.os = value;
            }

            /**
             * Gets the value of the applications property.
             *
             */
            public Applications getApplications() {
                return applications;
            }

            /**
             * Sets the value of the applications property.
             *
             */
            public void setApplications(Applications value) {
                this.applications = value;
            }

            /**
             * Gets the value of the printers property.
             *
             */
            public Printers getPrinters() {
                return printers;
            }

            /**
             * Sets the value of the printers property.
             *
             */
            public void setPrinters(Printers value) {
                this.printers = value;
            }

            /**
             * Gets the value of the nics property.
             *
             */
            public Nics getNics() {
                return nics;
            }

            /**
             * Sets the value of the nics property.
             *
             */
            public void setNics(Nics value) {
                this.nics = value;
            }

            /**
             * Gets the value of the sid property.
             *
             */
            public String getSID() {
                return sid;
            }

            /**
             * Sets the value of the sid property.
             *
             */
            public void setSID(String value) {
                this.sid = value;
            }


            // Wrapper for the repeated App elements.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "apps"
            })
            public static class Applications {

                // Each App element maps to one list entry, in document order.
                @XmlElement(name = "App", required = true)
                protected List<App> apps;

                /**
                 * Gets the value of the apps property.
                 *
                 */
                public List<App> getApps() {
                    // Unlike getClient(), this can return null when no App element was read.
                    return apps;
                }

                /**
                 * Sets the value of the apps property.
                 *
                 */
                public void setApps(List<App> value) {
                    this.apps = value;
                }


                // One installed application. The name is an attribute and the version is a child
                // element.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "version"
                })
                public static class App {

                    @XmlElement(name = "Version", required = true)
                    protected String version;

                    // The attribute name is lowercase "name", while the element names here are
                    // capitalized.
                    @XmlAttribute(name = "name")
                    protected String name;

                    /**
                     * Gets the value of the version property.
                     *
                     */
                    public String getVersion() {
                        return version;
                    }

                    /**
                     * Sets the value of the version property.
                     *
                     */
                    public void setVersion(String value) {
                        this.version = value;
                    }

                    /**
                     * Gets the value of the name property.
                     *
                     */
                    public String getName() {
                        return name;
                    }

                    /**
                     * Sets the value of the name property.
                     *
                     */
                    public void setName(String value) {
                        this.name = value;
                    }

                }

            }


            // Processor data. The element names must match the XML exactly.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "manufacturer",
                "model",
                "cores",
                "clockspeed"
            })
            public static class CPU {

                @XmlElement(name = "Manufacturer", required = true)
                protected String manufacturer;

                @XmlElement(name = "Model", required = true)
                protected String model;

                // A primitive int, so a missing Cores element reads as 0, not null.
                @XmlElement(name = "Cores")
                protected int cores;

                // A primitive int, so a missing Clockspeed element reads as 0. A non-integer value
                // cannot be bound.
                @XmlElement(name = "Clockspeed")
                protected int clockspeed;

                /**
                 * Gets the value of the manufacturer property.
                 *
                 */
                public String getManufacturer() {
                    return manufacturer;
                }

                /**
                 * Sets the value of the manufacturer property.
                 *
                 */
                public void setManufacturer(String value) {
                    this.manufacturer = value;
                }

                /**
                 * Gets the value of the model property.
                 *
                 */
                public String getModel() {
                    return model;
                }

                /**
                 * Sets the value of the model property.
                 *
                 */
                public void setModel(String value) {
                    this.model = value;
                }

                /**
                 * Gets the value of the cores property.
                 *
                 */
                public int getCores() {
                    return cores;
                }

                /**
                 * Sets the value of the cores property.
                 *
                 */
                public void setCores(int value) {
                    this.cores = value;
                }

                /**
                 * Gets the value of the clockspeed property.
                 *
                 */
                public int getClockspeed() {
                    return clockspeed;
                }

                /**
                 * Sets the value of the clockspeed property.
                 *
                 */
                public void setClockspeed(int value) {
                    this.clockspeed = value;
                }

            }


            // Wrapper for the repeated NIC elements.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "nic"
            })
            public static class Nics {

                @XmlElement(name = "NIC", required = true)
                protected List<NIC> nic;

                /**
                 * Gets the value of the nic property.
                 *
                 */
                public List<NIC> getNIC() {
                    // Can return null when no NIC element was read, because there is no lazy
                    // creation here.
                    return nic;
                }

                /**
                 * Sets the value of the nic property.
                 *
                 */
                public void setNIC(List<NIC> value) {
                    this.nic = value;
                }


                // One network adapter. propOrder writes Descr first and DHCP last.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "descr",
                    "macAddr",
                    "iPv4",
                    "subnetV4",
                    "iPv6",
                    "subnetV6",
                    "gateway",
                    "dhcp"
                })
                public static class NIC {

                    @XmlElement(name = "Descr", required = true)
                    protected String descr;

                    // The XML element name contains a hyphen, "MAC-Addr", so it cannot match the
                    // field name.
                    @XmlElement(name = "MAC-Addr", required = true)
                    protected String macAddr;

                    @XmlElement(name = "IPv4", required = true)
                    protected String iPv4;

                    @XmlElement(name = "SubnetV4", required = true)
                    protected String subnetV4;

                    @XmlElement(name = "IPv6", required = true)
                    protected String iPv6;

                    // A primitive int, so a missing SubnetV6 element reads as 0. The IPv4 subnet,
                    // by contrast, is kept as a string.
                    @XmlElement(name = "SubnetV6")
                    protected int subnetV6;

                    @XmlElement(name = "Gateway", required = true)
                    protected String gateway;

                    // A primitive boolean, so a missing DHCP element reads as false.
                    @XmlElement(name = "DHCP")
                    protected boolean dhcp;

                    // An Integer rather than an int, so a missing id attribute stays null instead
                    // of becoming 0.
                    @XmlAttribute(name = "id")
                    protected Integer id;

                    /**
                     * Gets the value of the descr property.
                     *
                     */
                    public String getDescr() {
                        return descr;
                    }

                    /**
                     * Sets the value of the descr property.
                     *
                     */
                    public void setDescr(String value) {
                        this.descr = value;
                    }

                    /**
                     * Gets the value of the macAddr property.
                     *
                     */
                    public String getMACAddr() {
                        return macAddr;
                    }

                    /**
                     * Sets the value of the macAddr property.
                     *
                     */
                    public void setMACAddr(String value) {
                        this.macAddr = value;
                    }

                    /**
                     * Gets the value of the iPv4 property.
                     *
                     */
                    public String getIPv4() {
                        return iPv4;
                    }

                    /**
                     * Sets the value of the iPv4 property.
                     *
                     */
                    public void setIPv4(String value) {
                        this.iPv4 = value;
                    }

                    /**
                     * Gets the value of the subnetV4 property.
                     *
                     */
                    public String getSubnetV4() {
                        return subnetV4;
                    }

                    /**
                     * Sets the value of the subnetV4 property.
                     *
                     */
                    public void setSubnetV4(String value) {
                        this.subnetV4 = value;
                    }

                    /**
                     * Gets the value of the iPv6 property.
                     *
                     */
                    public String getIPv6() {
                        return iPv6;
                    }

                    /**
                     * Sets the value of the iPv6 property.
                     *
                     */
                    public void setIPv6(String value) {
                        this.iPv6 = value;
                    }

                    /**
                     * Gets the value of the subnetV6 property.
                     *
                     */
                    public int getSubnetV6() {
                        return subnetV6;
                    }

                    /**
                     * Sets the value of the subnetV6 property.
                     *
                     */
                    public void setSubnetV6(int value) {
                        this.subnetV6 = value;
                    }

                    /**
                     * Gets the value of the gateway property.
                     *
                     */
                    public String getGateway() {
                        return gateway;
                    }

                    /**
                     * Sets the value of the gateway property.
                     *
                     */
                    public void setGateway(String value) {
                        this.gateway = value;
                    }

                    /**
                     * Gets the value of the dhcp property.
                     *
                     */
                    public boolean isDHCP() {
                        return dhcp;
                    }

                    /**
                     * Sets the value of the dhcp property.
                     *
                     */
                    public void setDHCP(boolean value) {
                        this.dhcp = value;
                    }

                    /**
                     * Gets the value of the id property.
                     *
                     */
                    public Integer getId() {
                        return id;
                    }

                    /**
                     * Sets the value of the id property.
                     *
                     */
                    public void setId(Integer value) {
                        this.id = value;
                    }

                }

            }


            // Operating system data for a client.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "name",
                "architecture",
                "build",
                "servicePack"
            })
            public static class OS {

                @XmlElement(name = "Name", required = true)
                protected String name;

                @XmlElement(name = "Architecture", required = true)
                protected String architecture;

                // Build and ServicePack are primitive ints, so absent elements read as 0. A 0
                // cannot be told apart from a missing value.
                @XmlElement(name = "Build")
                protected int build;

                @XmlElement(name = "ServicePack")
                protected int servicePack;

                /**
                 * Gets the value of the name property.
                 *
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 *
                 */
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Gets the value of the architecture property.
                 *
                 */
                public String getArchitecture() {
                    return architecture;
                }

                /**
                 * Sets the value of the architecture property.
                 *
                 */
                public void setArchitecture(String value) {
                    this.architecture = value;
                }

                /**
                 * Gets the value of the build property.
                 *
                 */
                public int getBuild() {
                    return build;
                }

                /**
                 * Sets the value of the build property.
                 *
                 */
                public void setBuild(int value) {
                    this.build = value;
                }

                /**
                 * Gets the value of the servicePack property.
                 *
                 */
                public int getServicePack() {
                    return servicePack;
                }

                /**
                 * Sets the value of the servicePack property.
                 *
                 */
                public void setServicePack(int value) {
                    this.servicePack = value;
                }

            }


            // Wrapper for the repeated Printer elements.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "printer"
            })
            public static class Printers {

                @XmlElement(name = "Printer", required = true)
                protected List<Printer> printer;

                /**
                 * Gets the value of the printer property.
                 *
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object. This is
                 * why there is not a <CODE>set</CODE> method for the printer
                 * property.
                 *
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getPrinter().add(newItem);
                 * </pre>
                 *
                 *
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Printer }
                 *
                 *
                 */
                public List<Printer> getPrinter() {
                    // Lazily created, so getPrinter() never returns null, matching getClient().
                    if (printer == null) {
                        printer = new ArrayList<>();
                    }
                    return this.printer;
                }


                // One printer. The name is an attribute and the driver is a child element.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "driver"
                })
                public static class Printer {

                    // No name is given, so the element is named after the field: lowercase
                    // "driver".
                    @XmlElement(required = true)
                    protected String driver;

                    @XmlAttribute(name = "name")
                    protected String name;

                    /**
                     * Gets the value of the driver property.
                     *
                     */
                    public String getDriver() {
                        return driver;
                    }

                    /**
                     * Sets the value of the driver property.
                     *
                     */
                    public void setDriver(String value) {
                        this.driver = value;
                    }

                    /**
                     * Gets the value of the name property.
                     *
                     */
                    public String getName() {
                        return name;
                    }

                    /**
                     * Sets the value of the name property.
                     *
                     */
                    public void setName(String value) {
                        this.name = value;
                    }

                }

            }

        }

    }

}
