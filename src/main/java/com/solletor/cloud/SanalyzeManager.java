package com.solletor.cloud;

import com.solletor.cloud.sanalyze.Sanalyze;

public class SanalyzeManager {

	private static SanalyzeManager instance = null;

	private Sanalyze listener = null;

	public static SanalyzeManager GetInstance() {
		if (instance == null) {
			instance = new SanalyzeManager();
		}
		return instance;
	}

	private SanalyzeManager() {

	}

	public void SetListener(Sanalyze lin) {
		listener = lin;
	}
}
