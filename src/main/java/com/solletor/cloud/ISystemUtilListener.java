/*
 * Declares device utilities: composing mail and SMS, sending SMS directly, reading the phone
 * number and address book, and root and emulator checks.
 */
package com.solletor.cloud;

public interface ISystemUtilListener 
{
	boolean showSendMail(String strAddresses, String carbonCopy , String blindCarbonCopy, String subject , String body , String attachPaths, String dialogTitle, String errorTitle);
	boolean backSendSms(String strPhone, String strMessage);
	String getPhoneNumber();
	String getAddressBook(int startPosition, int hasReadNum);
	
	boolean showSendSms(String strRecipients, String strSmsContext);
	
	boolean isRootedDevice();
	boolean isEmulatorDevice();	
}
