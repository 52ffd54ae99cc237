/*
 * Wraps the system WifiManager to turn Wi-Fi on and off, scan, and join, forget or re-enable
 * networks by SSID. connectWithPassword is the main path. It enables Wi-Fi and waits while the
 * radio is enabling, quotes the SSID, and then reuses a saved configuration through a connect
 * method found by reflection. If there is no saved configuration, it builds a new one with a
 * static address in 192.168.47.x derived from the current time. That address is written to system
 * settings below API 11, or into hidden LinkProperties fields by reflection up to API 19. The
 * scan, configured-network and connection-info fields hold the most recent results.
 */
package com.weltera.wifiled;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * WIFI管理类
 */
public class WifiConnector {
	
	/**
	 * These hold the last results from getConnectionInfo, scanNetworks and
	 * refreshConfiguredNetworks; each call overwrites its own.
	 */
	private WifiInfo connectionInfo;
	private List scanResults;
	private List configuredNetworks;
	private WifiManager wifiManager;
	/**
	 * These are the static addressing values. connectWithPassword overwrites staticIp for each new
	 * network, while gateway and dns stay as set here.
	 */
	String staticIp = "192.168.47.123";
	int prefixLength = 24;
	String gateway = "192.168.47.1";
	String dns = "192.168.47.1";
	Context context;

	/*
	 * 构造函数
	 */
	public WifiConnector(Context context){
		this.context = context;
		// Obtained once in the constructor; every operation goes through this manager.
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Builds a fresh configuration with priority 100, and the SSID alone picks its security.
	 */
	private WifiConfiguration createConfiguration(String SSID, String password, WifiCipherType wifiCipherType) {
	    WifiConfiguration wifiConfiguration = new WifiConfiguration();

	    // config
	    wifiConfiguration.allowedAuthAlgorithms.clear();
	    // The bitsets start cleared so that only the flags set below take effect.
	    wifiConfiguration.allowedGroupCiphers.clear();
	    wifiConfiguration.allowedKeyManagement.clear();
	    wifiConfiguration.allowedPairwiseCiphers.clear();
	    wifiConfiguration.allowedProtocols.clear();
	    wifiConfiguration.SSID = SSID;
	    wifiConfiguration.priority = 100;
	    wifiConfiguration.hiddenSSID = false;

	    // An SSID containing '@' gets an open network with no key management. Any other SSID gets
	    // WPA-PSK, with TKIP and CCMP allowed as both group and pairwise ciphers and the password
	    // wrapped in quotes, as WifiConfiguration expects for a text passphrase.
	    if (!SSID.contains("@")) {
	        // wpa(2)
	    	wifiConfiguration.preSharedKey = "\"" + password + "\"";
	        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
	        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
	        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
	        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
	        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
	        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
	    } else {
	    	wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
	    }

	    wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
	    return wifiConfiguration;
	}

	/**
	 * Reads a field declared on the object's own class, private ones included. Inherited fields
	 * aren't found and raise NoSuchFieldException.
	 */
	private Object getFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		Field declaredField = object.getClass().getDeclaredField(fieldName);
		declaredField.setAccessible(true);
		return declaredField.get(object);
	}

	/**
	 * Joins a saved network through a WifiManager method found by reflection. It returns that
	 * method when the call went through. It returns null when no method matched or the call
	 * failed, and also on API 16 and below API 14, where nothing is tried.
	 */
	private Method invokeConnect(int netWorkId) {
		Method connectMethod = null;
		if (Build.VERSION.SDK_INT >= 17) {
			for (Method method : wifiManager.getClass().getDeclaredMethods()) {
				// Takes the first method named connect (ignoring case) whose first parameter is
				// int. It is invoked with the id and a null second argument, so only a
				// two-parameter overload can succeed; any exception makes the result null.
				if (!"connect".equalsIgnoreCase(method.getName())) {
					continue;
				}
				Class[] parameters = method.getParameterTypes();
				if (parameters == null || parameters.length <= 0 || !"int".equalsIgnoreCase(parameters[0].getName())) {
					continue;
				}
				connectMethod = method;
				break;
			}
			if (connectMethod != null) {
				try {
					connectMethod.invoke(wifiManager, netWorkId, null);
				} catch(Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		} else if ( Build.VERSION.SDK_INT == 16) {
			// API 16: no hidden connect method is used
		} else if ( Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 16) {
			// the last matching overload is used
			for (Method method : wifiManager.getClass().getDeclaredMethods()) {
				if (!"connectNetwork".equalsIgnoreCase(method.getName())) {
					continue;
				}
				Class[] parameters = method.getParameterTypes();
				if (parameters == null || parameters.length <= 0 || !"int".equalsIgnoreCase(parameters[0].getName())) {
					continue;
				}
				connectMethod = method;
			}
			if (connectMethod != null) {
				try {
					// Invoked with the id alone. A failure clears the result so that the caller
					// falls back to enableNetwork.
					connectMethod.invoke(wifiManager, netWorkId);
				} catch(Exception e) {
					e.printStackTrace();
					connectMethod = null;
				}
			}
		}
		return connectMethod;
	}

	/**
	 * Sets the public ipAssignment enum field by constant name, for example "STATIC". A field
	 * missing on the platform raises NoSuchFieldException.
	 */
	private void setIpAssignment(String assign, WifiConfiguration wifiConf) throws IllegalAccessException, NoSuchFieldException { 
		Field ipAssignment = wifiConf.getClass().getField("ipAssignment");
		ipAssignment.set(wifiConf, Enum.valueOf((Class<Enum>) ipAssignment.getType(), assign)); 
	}

	/**
	 * Builds an android.net.LinkAddress through its (InetAddress, int) constructor and makes it
	 * the only address. It does nothing when linkProperties is null.
	 */
	private void setLinkAddress(InetAddress inetAddr, int prefixLength, WifiConfiguration wifiConf) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException { 
		Object linkProperties = getPublicField(wifiConf, "linkProperties");
		if(linkProperties == null)return;
		Class laClass = Class.forName("android.net.LinkAddress"); 
		Constructor laConstructor = laClass.getConstructor(new Class[]{InetAddress.class, int.class});
		Object linkAddress = laConstructor.newInstance(inetAddr, prefixLength); 

		ArrayList<Object> mLinkAddresses = (ArrayList<Object>) getFieldValue(linkProperties, "mLinkAddresses");
		// Clearing first leaves exactly one address, so repeated calls don't pile up entries.
		mLinkAddresses.clear(); 
		mLinkAddresses.add(linkAddress); 
	} 

	/**
	 * Points the route at the gateway. API 14 and above store a RouteInfo in mRoutes, while older
	 * releases put the bare address in mGateWays; either list ends up with a single entry.
	 */
	private void setRoute(InetAddress gateway, WifiConfiguration wifiConf) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException { 
		Object linkProperties = getPublicField(wifiConf, "linkProperties"); 
		if(linkProperties == null)return;

		if (Build.VERSION.SDK_INT >= 14) {
			Class routeInfoClass = Class.forName("android.net.RouteInfo");
			Constructor routeInfoConstructor = routeInfoClass.getConstructor(new Class[]{InetAddress.class});
			Object routeInfo = routeInfoConstructor.newInstance(gateway);

			ArrayList<Object> mRoutes = (ArrayList<Object>) getFieldValue(linkProperties, "mRoutes");
			mRoutes.clear();
			mRoutes.add(routeInfo);
		} else {
			ArrayList<InetAddress> mGateWays = (ArrayList<InetAddress>) getFieldValue(linkProperties, "mGateWays"); 
			mGateWays.clear(); 
			mGateWays.add(gateway); 
		}
	} 

	/**
	 * Unlike getFieldValue, this finds only public fields, including inherited ones.
	 */
	private Object getPublicField(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		Field field = object.getClass().getField(fieldName); 
		return field.get(object);
	}

	/**
	 * Leaves exactly one DNS server in mDnses, and skips this when linkProperties is null.
	 */
	private void setDnsServer(InetAddress dns, WifiConfiguration wifiConf) throws IllegalAccessException, NoSuchFieldException {
		Object linkProperties = getPublicField(wifiConf, "linkProperties"); 
		if(linkProperties == null)return;

		ArrayList<InetAddress> mDnses = (ArrayList<InetAddress>) getFieldValue(linkProperties, "mDnses");
		mDnses.clear(); 
		mDnses.add(dns); 
	}

	/**
	 * Returns the first saved configuration whose SSID matches exactly, quotes included. It
	 * returns null when none matches or the manager gives no list.
	 */
	private WifiConfiguration findConfiguredNetwork(String SSID) {
		// 已配置的网络
		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		WifiConfiguration targetConfiguredNetworks = null;
		
		if (configuredNetworks != null) {
			for (WifiConfiguration configuredNetwork : configuredNetworks) {
				if (configuredNetwork.SSID.equals(SSID)) {
					targetConfiguredNetworks = configuredNetwork;
					break;
				}
			}
		}
		return targetConfiguredNetworks;
	}

	/*
	 * 断开当前连接的网络
	 */
	public void disconnect() {
		if (wifiManager.isWifiEnabled()){
			wifiManager.disconnect();
		}
	}
	
	/*
	 * 连接已保存的网络
	 */
	public boolean connectSavedNetwork(String ssid) {
		// Refreshes the stored list before searching it. No quotes are added here, so callers must
		// pass the SSID in its stored form.
		refreshConfiguredNetworks();
		if (configuredNetworks == null)
			return false;
		// If no saved SSID matches, netId stays -1 and enableNetwork(-1) returns false.
		int netId = -1;
		
		Log.i("WifiService", "ssid = " + ssid);
		for(Object item : configuredNetworks) {
			WifiConfiguration i = (WifiConfiguration) item;
			if (i.SSID.equals(ssid)) {
				netId = i.networkId;
				Log.i("WifiService", "---> netId = " + netId);
				break;
			}
		}
		
		// Passing true disables the other saved networks while this one connects.
		return wifiManager.enableNetwork(netId, true);
	}
	
	/*
	 * 连接到一个WIFI网络
	 */
	public boolean connectWithPassword(String targetSSID, String targetPassword){
		// Returns false at once if Wi-Fi can't be turned on.
		if (!enableWifi()) {
			return false;
		}
		
		// Polls every 100 ms while the radio is still enabling. An interrupt is swallowed and the
		// wait continues.
		while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
			}
		}
		
		// WIFI SSID 加上“”
		if (targetSSID.indexOf('\"') == -1) {
			targetSSID = "\"" + targetSSID + "\"";
		}
		
		// 停止当前状态的所有操作
		wifiManager.disconnect();
		
		// A saved network is reused. The reflective connect is tried first; if it returns null,
		// enableNetwork followed by reconnect is the fallback, and enableNetwork's result is
		// returned.
		WifiConfiguration targetConfiguredNetworks = findConfiguredNetwork(targetSSID);
		if (targetConfiguredNetworks != null) {
			Method connect = invokeConnect(targetConfiguredNetworks.networkId);
			if (connect != null) {
				return true;
			} else {
				boolean ret = wifiManager.enableNetwork(targetConfiguredNetworks.networkId, true);
				wifiManager.reconnect();
				return ret;
			}
		}
		
		// Reached only when no saved configuration matched, so each new network gets a freshly
		// derived address.
		WifiConfiguration wifiConfiguration = createConfiguration(targetSSID, targetPassword, WifiCipherType.WIFICIPHER_WPA);
		
		// 生成静态IP
		Time timeToNow = new Time();
		timeToNow.setToNow();
		int stat = timeToNow.second;
		stat += timeToNow.minute * 60;
		stat %= 240;
		stat += 10;
		staticIp = "192.168.47." + stat;
		
		// Below API 11, the address goes into system settings rather than into the configuration
		// that is added below.
		if (Build.VERSION.SDK_INT < 11) {
			ContentResolver cr = context.getContentResolver();
			Settings.System.putInt(cr, "wifi_use_static_ip", 1);
			Settings.System.putString(cr, "wifi_static_ip", staticIp);
			Settings.System.putString(cr, "wifi_static_netmask", "255.255.255.0");
			Settings.System.putString(cr, "wifi_static_gateway", gateway);
			Settings.System.putString(cr, "wifi_static_dns1", dns);
			Settings.System.putString(cr, "wifi_static_dns2", "61.134.1.9");
		}else if (Build.VERSION.SDK_INT <= 19 ) {
			try {
				setIpAssignment("STATIC", wifiConfiguration);
				setLinkAddress(InetAddress.getByName(staticIp), prefixLength, wifiConfiguration);
				setRoute(InetAddress.getByName(gateway), wifiConfiguration);
				setDnsServer(InetAddress.getByName(dns), wifiConfiguration);
				wifiManager.saveConfiguration();
			    Log.i("123", "静态ip设置成功！");
			} catch (Exception e) {
			    e.printStackTrace();
			    Log.i("123", "静态ip设置失败！");
			}
			
		}
		
		if (wifiConfiguration != null) {
			// addNetwork returns -1 on failure, and enableNetwork(-1) then reports false.
			int netID = wifiManager.addNetwork(wifiConfiguration);
			return wifiManager.enableNetwork(netID, true);
		} else {
			return false;
		}
	}

	/*
	 * 删除已经保存的网络
	 */
	public void forgetNetwork(String targetSSID) {
		// Quotes the SSID the same way connectWithPassword does so it matches the stored form; an
		// unknown SSID does nothing.
		if (targetSSID.indexOf('\"') == -1) {
			targetSSID = "\"" +targetSSID + "\"";
		}

		WifiConfiguration targetWifiConfig = findConfiguredNetwork(targetSSID);
		if (targetWifiConfig != null) {
			int netID = targetWifiConfig.networkId;
			wifiManager.removeNetwork(netID);
		}
	}
	
	/*
	 * 启动WIFI
	 */
	public boolean enableWifi(){
		// Returns true when Wi-Fi is already on; otherwise it returns the result of the enable
		// request, and the radio may still be starting up.
		boolean ret = true; 
		if (!wifiManager.isWifiEnabled()){
			ret =wifiManager.setWifiEnabled(true);
		}
		return ret;
	}
	
	/*
	 * 停用WIFI
	 */
	public void disableWifi(){
		if (wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(false);
		}
	}
	
	/*
	 * 扫描WIFI，并返回结果
	 */
	public List scanNetworks(){
		// startScan only starts a scan, so the results read right afterwards may be from an
		// earlier scan.
		enableWifi();
		wifiManager.startScan();
		scanResults = wifiManager.getScanResults();

		if (scanResults != null) {
			for (Object i : scanResults) {
				Log.i("WifiService", "SSID = " + ((ScanResult)i).SSID);
			}
		}
		return scanResults;
	}
	
	/*
	 * 刷新已配置好的网络
	 */
	public List refreshConfiguredNetworks(){
		// Also starts a scan, then stores the saved configurations that connectSavedNetwork
		// searches.
		wifiManager.startScan();
		configuredNetworks = wifiManager.getConfiguredNetworks();
		return configuredNetworks;
	}
	
	public WifiManager getWifiManager() {
		return this.wifiManager;
	}
	
	public WifiInfo getConnectionInfo(){
		// Asks the manager again on each call and keeps the result.
		connectionInfo = wifiManager.getConnectionInfo();
		return connectionInfo;
	}

	/** The SSID the phone is on, without the quotes getSSID() adds; "" when there is none. */
	public String getCurrentSsid() {
		WifiInfo info = getConnectionInfo();
		// Besides a missing info or SSID, the literal <unknown ssid> is also treated as no network
		// and becomes the empty string.
		String s = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
		return s.equals("<unknown ssid>") ? "" : s;
	}
	
}
