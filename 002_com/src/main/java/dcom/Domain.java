package dcom;

import com.ixravik.pub.adcen.netutils.WatchUtil;
import com.ixravik.pub.adcen.util.CheckIP;

import java.util.StringTokenizer;

/**
 * Holds the credentials and the address range of an authentication domain.
 */

public class Domain {


    //user name
    private String user = "";

    //password
    private String pass = "";

    //domain name
    private String domain = "";

    //start ip range
    private String startip = "";

    //end ip range
    private String endip = "";

    //subnet address
    private String net = "";

    //subnet mask
    private String netmask = "";

    //regular ip-address
    private String ip = "";

    /**
     * assign an ip address for this domain
     * @param s String
     */
    public void setIP(String s) {
        this.ip = s;
    }

    /**
     * set the user of this domain
     * @param s String
     */
    public void setUser(String s) {
        this.user = s;
    }

    /**
     * set password of this domain
     * @param s String
     */
    public void setPass(String s) {
        this.pass = s;
    }

    /**
     * set the name of this domain
     * @param s String
     */
    public void setDomain(String s) {
        this.domain = s;
    }

    /**
     * set start ip range
     * @param s String
     */
    public void setStartip(String s) {
        this.startip = s;
    }

    /**
     * set endip of this domain
     * @param s String
     */
    public void setEndip(String s) {
        this.endip = s;
    }

    /**
     * set subnet address of this domain
     * @param s String
     */
    public void setNet(String s) {
        this.net = s;
    }

    /**
     * set subnet mask of this domain
     * @param s String
     */
    public void setNetmask(String s) {
        this.netmask = s;
    }

    /**
     * return the user name
     * @return String
     */
    public String getUser() {
        return user;
    }

    /**
     * return password
     * @return String
     */
    public String getPass() {
        return pass;
    }

    /**
     * return domain name
     * @return String
     */
    public String getDomain() {
        return domain;
    }

    /**
     * return startip for this domain
     * @return String
     */
    public String getStartip() {
        return startip;
    }

    /**
     * return endip of this domain
     * @return String
     */
    public String getEndip() {
        return endip;
    }

    /**
     * return subnet address of this domain
     * @return String
     */
    public String getNet() {
        return net;
    }

    /**
     * return subnet mask for this domain
     * @return String
     */
    public String getNetmask() {
        return netmask;
    }

    /**
     * return ip assigned for this domain
     * @return String
     */
    public String getIp() {
        return ip;
    }

    /**
     * tests whether a particular server is with this Domain object
     * @param iptofind String
     * @return boolean
     */
    public boolean isInThisDomain(String iptofind) {

        // first check ip
        if (ip.equals(iptofind))
          return true;

        //check net/mask
        if (checkIP(net) && net != null && netmask != null &&
            checkIP(netmask)) {

            return WatchUtil.inNet(iptofind, net, netmask);
        }

        //check startip/endip
        else
        if (checkIP(startip) && startip != null && endip != null
            && checkIP(endip)) {

            return checkRange(iptofind, startip, endip);
        }

        else
            return false;
    }

    /**
     * tests whether p_ip lies between s_ip and e_ip
     * @param p_ip String
     * @param s_ip String
     * @param e_ip String
     * @return boolean
     */
    public static boolean checkRange(String p_ip, String s_ip, String e_ip) {
        long aref, sref, eref;

        // check args
        if (CheckIP.isIpAddress(s_ip) && s_ip == null &&
            e_ip == null && CheckIP.isIpAddress(e_ip)) {
            return false;
        }

        //convert the address to a number
        aref = WatchUtil.addressToLong(p_ip);
        if (aref == 0) {
            return false;
        }

        //get ranges
        sref = WatchUtil.addressToLong(s_ip);
        eref = WatchUtil.addressToLong(e_ip);

        if (aref <= eref && aref >= sref)
            return true;
        return false;
    }

    /**
     * check whether ip is in dotted format with four octets, each between 0 and 255.
     * @param ip String
     * @return boolean
     */
    public static boolean checkIP(String ip) {

        StringTokenizer itk = new StringTokenizer(ip, ".");
        int tmp = 0;

        if (itk.countTokens() != 4)
            return false;

        while (itk.hasMoreElements()) {
            try {
                tmp = Integer.parseInt( (String) itk.nextElement());
            }
            catch (NumberFormatException e) {
                return false;
            }

            if (tmp > 255 || tmp < 0)
                return false;
        }
        return true;
    }


}
