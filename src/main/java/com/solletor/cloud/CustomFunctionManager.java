package com.solletor.cloud;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class CustomFunctionManager {
	
	private static CustomFunctionManager instance=null;
	
	public static CustomFunctionManager GetInstance()
	{
		if(instance==null)
		{
			instance=new CustomFunctionManager();	
		}
		return instance;
	}
	
	
	private CustomFunctionManager()
	{
		
		
		
	}
	
	public interface ICustomFunctionListener
	{ 
		abstract boolean CallCustomFunction();
	}
	
	public interface ICustomFunctionListenerEx
	{
		abstract boolean CallCustomFunction(String jsonString);	
	}
	
	public void SetListener(int id,ICustomFunctionListener lin)
	{
		if(lin!=null)
		{
			listener.put(id, lin);	
		}
	}
	
	public void SetListenerEx(String id,ICustomFunctionListenerEx lin)
	{
		if(lin!=null)
		{
			listenerEx.put(id, lin);	
		}
	}
	private Map<Integer, ICustomFunctionListener>listener=new HashMap<Integer, ICustomFunctionListener>();
	private Map<String, ICustomFunctionListenerEx >listenerEx=new HashMap<String, ICustomFunctionListenerEx>();
	public void CallCustomFunction(int id)
	{
		ICustomFunctionListener lin=listener.get(id);
		if(lin!=null)
		{
			lin.CallCustomFunction();
		}
	}


	public void CallCustomFunction(String val)
	{
		
		try {
			JSONObject jsonRootObject = new JSONObject(val);
			String functionName = jsonRootObject.getString("module");
			ICustomFunctionListenerEx lin = listenerEx.get(functionName);
			if(lin != null)
			{
				lin.CallCustomFunction(val);	
			}
		}  catch (JSONException e) {
			 e.printStackTrace();
		}
		
		
		
	}
	
	
	
}
