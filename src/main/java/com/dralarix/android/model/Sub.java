/*
 * Holds one node with an id, a name and a nested list of Subsub entries under "subsub", filled by
 * Gson from the matching keys.
 */
package com.dralarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sub {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null if "subsub" is absent, so code that walks the nesting must check it before iterating.
     */
    @SerializedName("subsub")
    @Expose
    private List<Subsub> subsub = null;

    public Sub() {
    }

    public Sub(Integer id, String name, List<Subsub> subsub) {
        this.id = id;
        this.name = name;
        this.subsub = subsub;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Subsub> getSubsub() {
        return subsub;
    }

    public void setSubsub(List<Subsub> subsub) {
        this.subsub = subsub;
    }


    /**
     * Prints only id and name and leaves out the subsub list.
     */
    @Override
    public String toString() {
        return "Sub{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
