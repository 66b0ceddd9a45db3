package com.fentera.veggies4_4399;

import android.content.Context;

import com.fentera.GameEngine.GameSave;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps each GameSave in the app's private file of the given name.
 */
public class GameRecord {

	public static void saveGame(String name, GameSave gs) {
		try (ObjectOutputStream oos = new ObjectOutputStream(
				MainActivity.getActivity().openFileOutput(name, Context.MODE_PRIVATE))) {
			gs.writefile(oos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadGame(String name, GameSave gs) {
		try (ObjectInputStream ois = new ObjectInputStream(MainActivity.getActivity().openFileInput(name))) {
			gs.loadfile(ois);
		} catch (FileNotFoundException e) {
			// nothing saved yet: the object stays as it is
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
