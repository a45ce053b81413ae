/*
 * Holds one process-wide location record (longitude, latitude, accuracy, city code and address)
 * and stores it to a file with Java serialization. getinstance lazily creates the shared object.
 * saveAdLocation writes a whole object to a file, and readAdLocation reads it back as a new
 * object, separate from the shared instance.
 */
package com.zalnera.android.ad.vast;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AdLocation implements Serializable {

	
	/**
	 * A fixed serial version keeps files written by saveAdLocation readable as long as the class
	 * stays compatible.
	 */
	private static final long serialVersionUID = -8524469511744491483L;
	
	private static AdLocation instance;
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AdLocation getinstance(){
		
		if (instance == null) {
			instance = new AdLocation();
		}
		
		return instance;
	}
	
	/**
	 * Any failure, such as a missing file, a stream error or a class mismatch, is logged at debug
	 * level and gives null, so callers must handle null.
	 */
	public static AdLocation readAdLocation(File file){
		
		AdLocation readLocation = null;
		
		try {
			
			FileInputStream is = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(is);
			readLocation = (AdLocation) ois.readObject();
			ois.close();
			is.close();
		} catch (Exception e) {
			
			LogUtils.debug(e.toString());
			readLocation = null;
			
		}
		
		return readLocation;
	}
	
	 /**
	  * Overwrites the file with the serialized object. Failures are only logged, so the caller
	  * cannot tell whether the write succeeded.
	  */
	 public static void saveAdLocation(AdLocation location, File file) {
		 
		 
		 try {
			 	FileOutputStream os = new FileOutputStream(file);   
			 	ObjectOutputStream oos = new ObjectOutputStream(os);   
			    oos.writeObject(location);
			    
			    oos.flush();
			    oos.close();
			    
			    os.flush();
			    os.close();   
			    
		} catch (Exception e) {
			
			LogUtils.debug(e.toString());
		}   
		    
	 	
	 }

	//经度`
	private double longitude;
	
	//纬度`
	private double latitude;
	
	//精准度`
	private double accuracy;
	
	//城市代码`
	private String cityCode;
	
	private String address;
	
	
	/**
	 * The constructor is private, so instances come only from getinstance or from deserialization.
	 */
	private AdLocation(){
		
		
	}


	public double getAccuracy() {
		return accuracy;
	}


	public String getAddress() {
		return address;
	}


	public String getCityCode() {
		return cityCode;
	}


	public double getLatitude() {
		return latitude;
	}


	public double getLongitude() {
		return longitude;
	}


	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}


	
	
}
