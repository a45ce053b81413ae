/*
 * Hashtable that also records its keys in first-insertion order in keyList. put, remove and clear
 * each update that list together with the table.
 */
package com.zalnera.android.download.extend;

import java.util.ArrayList;
import java.util.Hashtable;

public class SortedHashTable<K, V> extends Hashtable<K, V> {
	
	private ArrayList<K> keyList = new ArrayList<K>();

	public SortedHashTable(){ 
		super();
	}

	/**
	 * Returns the live list itself, not a copy, so callers see later changes and must not modify
	 * it.
	 */
	public ArrayList<K> getKeys(){
		return keyList;
	}
   /**
    * Null values are dropped and return null. Putting an existing key again keeps its original
    * place in keyList.
    */
   public synchronized V put(K key, V value) {
      
      if (value == null)
         return null; 
      if(keyList != null && !super.containsKey(key))
    	  keyList.add(key);
      return super.put(key, value);
   }

   public synchronized V remove(Object key){
	   if(keyList != null){
		   int i = 0;
		   // Linear scan that removes only the first equal entry; a null key still reaches
		   // super.remove, which throws because Hashtable rejects null keys.
		   for(K k : keyList){
			   if(k != null && k.equals(key)){
				   keyList.remove(i);
				   break;
			   }else{
				   i++;
			   }
		   }
	   }
	   return super.remove(key);
   }

   public synchronized void clear(){
	   keyList.clear();
	   super.clear();
   }
}
