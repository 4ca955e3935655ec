/*
 * Describes one gateway as a serializable data object: its identity and model, its hardware,
 * software, coordinator and system versions, the server address and ports it uses, its local IP
 * settings, its ZigBee channel and network IDs, and its home name, time zone, country and MAC.
 * Every value sits in a public field paired with a getter and setter that only read or assign it,
 * so direct field access and the accessors are interchangeable and no call order is needed. The
 * string constants hold key names for the fields, and toString prints every field declared here
 * before appending the text produced by BaseBo.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * Fields stay at Java defaults until assigned, so an unset string reads as null and an unset
 * number reads as 0. No accessor checks or converts its argument.
 */
public class Gateway extends BaseBo implements Serializable {
    /**
     * Fixed stream version id: Java serialization compares it when reading an object back, and
     * changing it makes earlier serialized Gateway data fail with InvalidClassException.
     */
    public static final long serialVersionUID = 6279864708365766742L;
    /**
     * Key names for the fields below; most repeat the spelling of the field they go with, for
     * example GATEWAY_ID is gatewayId. Because these constants are static, they are never part of
     * an object's serialized state, whether or not transient is present.
     */
    public static final transient String GATEWAY_ID = "gatewayId";
    public static final transient String HARDWARE_VERSION = "hardwareVersion";
    public static final transient String SOFTWARE_VERSION = "softwareVersion";
    /**
     * The two port keys name int fields, so a port that was never set is 0 rather than absent.
     */
    public static final transient String STATIC_SERVER_PORT = "staticServerPort";
    public static final transient String STATIC_SERVER_IP = "staticServerIP";
    public static final transient String DOMAIN_SERVER_PORT = "domainServerPort";
    public static final transient String VERSION_ID = "versionID";
    public static final transient String DOMAIN_NAME = "domainName";
    public static final transient String LOCAL_STATIC_IP = "localStaticIP";
    public static final transient String LOCAL_GATEWAY = "localGateway";
    public static final transient String LOCAL_NETMASK = "localNetMask";
    /**
     * dhcpMode and dst are kept as plain ints, and nothing in this class attaches a meaning to
     * particular values.
     */
    public static final transient String DHCP_MODE = "dhcpMode";
    public static final transient String MODEL = "model";
    public static final transient String HOME_NAME = "homeName";
    public static final transient String TIME_ZONE = "timeZone";
    public static final transient String DST = "dst";
    public static final transient String CHANNEL = "channel";
    public static final transient String PAN_ID = "panID";
    public static final transient String EXTERNAL_PAN_ID = "externalPanID";
    public static final transient String SECURITY_KEY = "externalPasecurityKeyID";
    public static final transient String PASSWORD = "password";

    /**
     * masterSlaveFlag and netState are int fields; COORDINATOR_VERSION, SYSTEM_VERSION, COUNTRY,
     * COUNTRY_CODE and MAC name string fields.
     */
    public static final transient String MASTER_SLAVE_FLAG = "masterSlaveFlag";
    public static final transient String NET_STATE = "netState";
    public static final transient String COORDINATOR_VERSION = "coordinatorVersion";
    public static final transient String SYSTEM_VERSION = "systemVersion";
    public static final transient String COUNTRY = "country";
    public static final transient String COUNTRY_CODE = "countryCode";
    public static final transient String MAC = "mac";
    public static final transient String MCU_VERSION = "mcuVersion";

    /**
     * 主键网关ID
     */
    public String gatewayId;
    /**
     * 网关硬件版本
     */
    public String hardwareVersion;
    /**
     * 网关软件版本
     */
    public String softwareVersion;
    /**
     * 网关服务器端口
     */
    public int staticServerPort;
    /**
     * 网关服务器静态地址
     */
    public String staticServerIP;
    /**
     * 备用服务器端口
     */
    public int domainServerPort;
    /**
     * 固件版本ID
     */
    public int versionID;
    /**
     * 备用服务器域名
     */
    public String domainName;//服务器域名

    /**
     * 网关本地IP地址
     */
    public String localStaticIP;
    /**
     * 主网关地址
     */
    public String localGateway;
    /**
     * 子网掩码
     */
    public String localNetMask;//子网掩码

    /**
     * DHCP模式
     */
    public int dhcpMode;

    /**
     * 网关型号
     */
    public String model;
    /**
     * 上传用户
     */
    public String uploadUser;

    /**
     * 网关激活状态
     */
    public int activatedState;

    /**
     * 家的名称
     */
    public String homeName;

    /**
     * 时区
     */
    public String timeZone;

    /**
     * 夏令时状态
     */
    public int dst;

    /**
     * 网关ZigBee固件版本
     */
    public String coordinatorVersion;

    /**
     * zigBee网络信道
     */
    public int channel;

    /**
     * zigBee网络ID
     */
    public int panID;

    /**
     * 网关ZigBee扩展PAN ID
     */
    public int externalPanID;

    /**
     * zigBee网络安全密钥
     */
    public String securityKey;

    /**
     * zigBee网络密码
     */
    public String password;

    /**
     * wifi网络状态
     */
    public int netState;

    /**
     * zigBee本地主从模式
     */
    public int masterSlaveFlag;

    /**
     * 设备所在国家
     */
    public String country;
    /**
     * 国家代码
     */
    public String countryCode;
    /**
     * mac 地址
     */
    public String mac;

    /**
     * Every accessor below is a plain read or assignment of the public field of the same name; a
     * null string is stored and returned as is.
     */
    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * Returns 0 when the port has never been set, because int fields default to 0.
     */
    public int getStaticServerPort() {
        return staticServerPort;
    }

    public void setStaticServerPort(int staticServerPort) {
        this.staticServerPort = staticServerPort;
    }

    public String getStaticServerIP() {
        return staticServerIP;
    }

    public void setStaticServerIP(String staticServerIP) {
        this.staticServerIP = staticServerIP;
    }

    public int getDomainServerPort() {
        return domainServerPort;
    }

    public void setDomainServerPort(int domainServerPort) {
        this.domainServerPort = domainServerPort;
    }

    /**
     * versionID is an int, unlike the String hardware and software version fields.
     */
    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getLocalStaticIP() {
        return localStaticIP;
    }

    public void setLocalStaticIP(String localStaticIP) {
        this.localStaticIP = localStaticIP;
    }

    public String getLocalGateway() {
        return localGateway;
    }

    public void setLocalGateway(String localGateway) {
        this.localGateway = localGateway;
    }

    public String getLocalNetMask() {
        return localNetMask;
    }

    public void setLocalNetMask(String localNetMask) {
        this.localNetMask = localNetMask;
    }

    public int getDhcpMode() {
        return dhcpMode;
    }

    public void setDhcpMode(int dhcpMode) {
        this.dhcpMode = dhcpMode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUploadUser() {
        return uploadUser;
    }

    /**
     * Stores the argument in uploadUser; only the parameter name differs from the field.
     */
    public void setUploadUser(String user) {
        this.uploadUser = user;
    }

    /**
     * activatedState has no key constant above, but toString still includes it.
     */
    public int getActivatedState() {
        return activatedState;
    }

    public void setActivatedState(int activatedState) {
        this.activatedState = activatedState;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getDst() {
        return dst;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public String getCoordinatorVersion() {
        return coordinatorVersion;
    }

    public void setCoordinatorVersion(String coordinatorVersion) {
        this.coordinatorVersion = coordinatorVersion;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getPanID() {
        return panID;
    }

    public void setPanID(int panID) {
        this.panID = panID;
    }

    public int getExternalPanID() {
        return externalPanID;
    }

    public void setExternalPanID(int externalPanID) {
        this.externalPanID = externalPanID;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int getMasterSlaveFlag() {
        return masterSlaveFlag;
    }

    public void setMasterSlaveFlag(int masterSlaveFlag) {
        this.masterSlaveFlag = masterSlaveFlag;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * systemVersion is declared after these accessors; Java resolves fields regardless of
     * declaration order, so this placement has no effect.
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String systemVersion;//网关系统版本

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.countryCode = mCountryCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Builds a single-line dump of all thirty fields declared in this class. Strings are wrapped
     * in single quotes and print as 'null' when unset, numbers appear bare, and BaseBo's toString
     * text follows after one space; for example, a fresh object starts with gatewayId='null' and
     * shows staticServerPort=0. A new field must be added to this list by hand, or it will not
     * appear in the output.
     */
    @Override
    public String toString() {
        return "Gateway{" +
                "gatewayId='" + gatewayId + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", staticServerPort=" + staticServerPort +
                ", staticServerIP='" + staticServerIP + '\'' +
                ", domainServerPort=" + domainServerPort +
                ", versionID=" + versionID +
                ", domainName='" + domainName + '\'' +
                ", localStaticIP='" + localStaticIP + '\'' +
                ", localGateway='" + localGateway + '\'' +
                ", localNetMask='" + localNetMask + '\'' +
                ", dhcpMode=" + dhcpMode +
                ", model='" + model + '\'' +
                ", homeName='" + homeName + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", dst=" + dst +
                ", channel=" + channel +
                ", panID=" + panID +
                ", externalPanID=" + externalPanID +
                ", securityKey='" + securityKey + '\'' +
                ", password='" + password + '\'' +
                ", uploadUser='" + uploadUser + '\'' +
                ", activatedState=" + activatedState +
                ", masterSlaveFlag=" + masterSlaveFlag +
                ", netState=" + netState +
                ", coordinatorVersion='" + coordinatorVersion + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", mac='" + mac + '\'' +
                '}' + " " + super.toString();
    }
}
