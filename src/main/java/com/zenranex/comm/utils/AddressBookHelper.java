/*
 * Reads phone numbers and display names from the device contacts provider, and from the SIM by its
 * content URI, into two parallel static lists, then hands them out by index. It also checks SIM
 * readiness, opens an SMS composer and copies text to the clipboard. Every instance method reads
 * the static application field, so getInstance or the Application constructor must run first. The
 * lists stay index-aligned: both add calls run together, and empty numbers are skipped before
 * either add.
 */
package com.zenranex.comm.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class AddressBookHelper {
	/**
	 * Shared by all instances and set only by the Application constructor, so a helper built with
	 * the no-argument constructor relies on an earlier one.
	 */
	public static Application application;
	/**
	 * Created by the first getInstance call; later calls return it and ignore their argument.
	 */
	public static AddressBookHelper addressBookHelper = null;
	/**
	 * These lists are static; updateAdrBook and getPhoneContacts empty them before each refresh.
	 */
	private static ArrayList<String> mContactsName = new ArrayList<String>();
	/**
	 * Entry i here is the number for entry i of mContactsName.
	 */
	private static ArrayList<String> mContactsNumber = new ArrayList<String>();
    /**
     * Both the phone and SIM queries use this projection, and the index constants below are
     * positions in it, so reordering it changes what getString reads.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
        Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID };
    //联系人显示名称    
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;    
    
    //电话号码  
    private static final int PHONES_NUMBER_INDEX = 1;      
    
    //联系人的ID   
    private final int PHONES_CONTACT_ID_INDEX = 2;
    /**
     * Fetched from the Application on the first cCanSendTextSMS call and reused after that.
     */
    private TelephonyManager telephonyManager = null;
	
	public AddressBookHelper() {	
	}
	
	public AddressBookHelper(Application app) {	
		application = app;
	}

	public static AddressBookHelper getInstance(Application application){
		if (addressBookHelper == null) {
			addressBookHelper = new AddressBookHelper(application);
		}
		return addressBookHelper;
	}
	
	/**
	 * Phone contacts load first and SIM entries are appended after them, so a number stored in
	 * both places appears twice. Rows whose number is null or empty are skipped, but a null
	 * display name is still added.
	 */
	public void updateAdrBook(){
        mContactsName.clear();
        mContactsNumber.clear();
        ContentResolver resolver = application.getContentResolver();
        // 获取手机联系人
        if (resolver != null){
            // If this cursor is null the phone step is skipped and the SIM step still runs.
            Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
            if (phoneCursor!= null) {
                while (phoneCursor.moveToNext()) {
                	//得到手机号码
                    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    if(TextUtils.isEmpty(phoneNumber))
                	    continue;
                    //得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    
                    mContactsName.add(contactName);
                    mContactsNumber.add(phoneNumber);
                }
                //释放资源
                phoneCursor.close();
            }

            // 获取SIM卡联系人
            ContentResolver cr = application.getContentResolver();
            final Uri SIM_URI = Uri.parse("content://icc/adn");
            if(cr == null){
            	System.out.println("error resolver is null ");
            }else{
               phoneCursor = null;
            	// A NullPointerException from the query is printed and leaves phoneCursor null, so
            	// no SIM entries are added and the phone contacts remain.
            	try{
            		phoneCursor = cr.query(SIM_URI, PHONES_PROJECTION, null, null,null);
            	}catch(NullPointerException e){
            	    e.printStackTrace();
            	}finally{
            		if(phoneCursor != null) {
            			while(phoneCursor.moveToNext()) {
            				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                            if(TextUtils.isEmpty(phoneNumber)){
            				    continue;
                            }
            				String name = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                            mContactsName.add(name);
                            mContactsNumber.add(phoneNumber);
            			}
            			phoneCursor.close();
            			return;
            		}
            	}            
            }
        }
	}
	
	/**
	 * Size as of the last refresh, or 0 before any refresh.
	 */
	public int cGetAllContactCount() {
		return mContactsName.size();
	}
	
	/**
	 * An index at or past the count returns null. The same index in cGetPhoneNumberAtIndex gives
	 * this contact's number.
	 */
	public String cGetContactNameAtIndex(int index) {
		String tName = null;
		if(index < mContactsName.size()){
			tName = mContactsName.get(index);
		}
		return tName;
	}
	
	public String cGetPhoneNumberAtIndex(int index) {
		String tNo = null;
		if(index < mContactsNumber.size()){
			tNo = mContactsNumber.get(index);
		}
		return tNo;
	}
	
	/**
	 * Only SIM_STATE_READY yields true. The listed locked or absent states, and any other value
	 * reaching default, yield false; for example PIN_REQUIRED gives false.
	 */
	public boolean cCanSendTextSMS(){
		
			if(telephonyManager == null) {
				telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
			}
			int simState = telephonyManager.getSimState();
			boolean isSimOK = false;
			switch(simState){
			case TelephonyManager.SIM_STATE_UNKNOWN:
			case TelephonyManager.SIM_STATE_ABSENT:
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				isSimOK = false;
			    break;
			case TelephonyManager.SIM_STATE_READY:
				isSimOK = true;
				break;
			default:
				break;
			}
			return isSimOK;
		
	}
	
	/**
	 * Opens the SMS composer addressed to nos with msg in the sms_body extra.
	 * FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the Application, not an
	 * Activity.
	 */
	public void cSendSMS(String msg, String nos){
		Uri smsToUri = Uri.parse("smsto:" + nos);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", msg);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
	}
	
	public void cCopyToPasteBoard(String text){
		 ClipboardManager clip = (ClipboardManager)application.getSystemService(Context.CLIPBOARD_SERVICE); 
		 clip.setText(text);
	}
	
	/**
	 * Reads only the phone provider, through the passed Application, so no SIM entries remain
	 * after this call.
	 */
	public void getPhoneContacts(Application application) {
        mContactsName.clear();
        mContactsNumber.clear();
        ContentResolver resolver = application.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
            	//得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                if(TextUtils.isEmpty(phoneNumber))
                	    continue;
                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                
                mContactsName.add(contactName);
                mContactsNumber.add(phoneNumber);
             }
          //释放资源
          phoneCursor.close();
          }
	}
}
