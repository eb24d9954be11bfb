/*
 * Holds a likes payload read from JSON: a raw data list and a Summary object, both kept as Gson
 * mapped them. Implementing Serializable lets it travel as a Java-serialized value.
 */
package com.dralezo.digisalon.data.model.facebook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Likes implements Serializable{

	@SerializedName("data")
	private List<Object> data;

	@SerializedName("summary")
	private Summary summary;

	public void setData(List<Object> data){
		this.data = data;
	}

	public List<Object> getData(){
		return data;
	}

	public void setSummary(Summary summary){
		this.summary = summary;
	}

	public Summary getSummary(){
		return summary;
	}

	@Override
 	public String toString(){
		return 
			"Likes{" + 
			"data = '" + data + '\'' + 
			",summary = '" + summary + '\'' + 
			"}";
		}
}
