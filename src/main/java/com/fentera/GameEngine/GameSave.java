/*
 * Lets an object write its own state to an object stream, read it back, and name its save.
 */
package com.fentera.GameEngine;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface GameSave {
	void writefile(ObjectOutputStream oos) throws Exception;

	void loadfile(ObjectInputStream ois) throws Exception;

	String getSaveDataName();
}
