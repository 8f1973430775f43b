package com.solletor.cloud;

public interface IFBListener {
	
	abstract void Login(String permissions, String script_function);
	abstract boolean SemiAutoLogin(String script_function);
	abstract void Logout(String script_function);
	abstract boolean ShareDialogWithPhoto(String path, String script_function);
	abstract boolean PickerFriends(String title, String script_function);
	abstract boolean ShowWithWebDialog(String method,String parms, String script_function);
	abstract boolean StartWithGraph(String graph_path, String http_method,String parms, String script_function);
}
