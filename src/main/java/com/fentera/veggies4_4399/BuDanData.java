/*
 * Keeps the record of pending orders that budan replays, as four static parallel lists indexed
 * together plus a map of non-empty codes. addBuDan appends a row and saves. loadGame restores the
 * lists through GameRecord and then prunes rows older than two days. Because all state is static,
 * any new BuDanData instance saves or loads the same shared data.
 */
package com.fentera.veggies4_4399;

import com.fentera.GameEngine.GameSave;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuDanData implements Serializable, GameSave {
	
	public static List<String> list_orderId = new ArrayList<String>();
	public static List<Integer> list_id = new ArrayList<Integer>();
	public static List<Long> list_time = new ArrayList<Long>();
	public static List<String> list_scl = new ArrayList<String>();
	/**
	 * Set to true for each non-empty code passed to addBuDan, and removed when the order is
	 * replayed or expires.
	 */
	public static HashMap<String, Boolean> map_scl_btn = new HashMap<String, Boolean>();
	
	public void saveData() {

	}

	public void getData() {

	}
	
	public static void addBuDan(String orderId, int id, String scid){
		list_orderId.add(orderId);
		list_id.add(id);
		list_scl.add(scid);
		list_time.add(System.currentTimeMillis());
		if (scid != null && !scid.equals("")) {
			map_scl_btn.put(scid, true);
		}
		new BuDanData().saveGame();
	}
	
	@Override
	public void writefile(ObjectOutputStream oos) throws Exception {
		// loadfile must read the objects in the same order they are written here, or its casts
		// fail.
		oos.writeObject(list_orderId);
		oos.writeObject(list_id);
		oos.writeObject(list_time);
		oos.writeObject(list_scl);
		oos.writeObject(map_scl_btn);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadfile(ObjectInputStream ois) throws Exception {
		// The deserialized lists replace the static ones, so every holder sees the loaded data.
		list_orderId = (List<String>) ois.readObject();
		list_id = (List<Integer>) ois.readObject();
		list_time = (List<Long>) ois.readObject();
		list_scl = (List<String>) ois.readObject();
		map_scl_btn = (HashMap<String, Boolean>) ois.readObject();
	}

	@Override
	public String getSaveDataName() {
		return null;
	}

	public void saveGame() {
		// Saved under a fixed name rather than through getSaveDataName, which returns null.
		GameRecord.saveGame("Veggies4_budan_2015", this);
	}

	public void loadGame() {
		GameRecord.loadGame("Veggies4_budan_2015", this);
		delOldOrder();
	}
	
	/**
	 * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000, which fits in int arithmetic.
	 */
	private static final long delIntervalTime = 2*24*60*60*1000;//单位ms
	
	private void delOldOrder(){
		if (list_orderId.size() == 0) {
			return;
		}
		// Copies the rows aside, clears the shared lists and re-adds only rows younger than the
		// interval, keeping the four lists aligned. For example, an order 3 days old (259,200,000
		// ms) is dropped.
		List<String> t_list_orderId = new ArrayList<String>();
		List<Integer> t_list_id = new ArrayList<Integer>();
		List<Long> t_list_time = new ArrayList<Long>();
		List<String> t_list_scl = new ArrayList<String>();
		t_list_orderId.addAll(list_orderId);
		t_list_id.addAll(list_id);
		t_list_time.addAll(list_time);
		t_list_scl.addAll(list_scl);
		
		list_orderId.clear();
		list_id.clear();
		list_time.clear();
		list_scl.clear();
		long nowTime = System.currentTimeMillis();
		for (int i = 0; i < t_list_time.size(); i++) {
			if (nowTime - t_list_time.get(i) < delIntervalTime) {
				list_orderId.add(t_list_orderId.get(i));
				list_id.add(t_list_id.get(i));
				list_time.add(t_list_time.get(i));
				list_scl.add(t_list_scl.get(i));
			} else {//删除过期订单
				if (!t_list_scl.get(i).equals("") && map_scl_btn.get(t_list_scl.get(i))) {
					map_scl_btn.remove(t_list_scl.get(i));
				}
			}
		}
		System.out.println("*****打印补单*****");
		for (int i = 0; i < list_orderId.size(); i++) {
			System.out.println("订单 = "+list_orderId.get(i) + "," + list_id.get(i) + ", " + list_time.get(i) + ", " + list_scl.get(i));
		}
		t_list_orderId.clear();
		t_list_id.clear();
		t_list_time.clear();
		t_list_scl.clear();
	}
}
