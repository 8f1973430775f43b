package com.solletor.cloud;

public interface IEngine {

	abstract boolean Exit();
}
