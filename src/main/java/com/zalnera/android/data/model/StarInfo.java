package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * A star (actor, host, voice) as the star detail answer gives it.
 */
public class StarInfo implements Serializable
{
    /**
     * Kept fixed so stored stars still load after compatible changes. Change it when a change
     * breaks that.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String coverPic;
    private String type;
    /**
     * enTitle, area, height, weight, constellation and bloodType have setters but no getters, so
     * they are written here but never read back through this class.
     */
    private String enTitle;
    private String birthDate;
    private String birthPlace;
    private String area;
    /**
     * Height and weight stay as the text the answer gives, with no unit or number parsing.
     */
    private String height;
    private String weight;
    private String constellation;
    private String plot;
    private String bloodType;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getCoverPic()
    {
        return coverPic;
    }

    public void setCoverPic(String coverPic)
    {
        this.coverPic = coverPic;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setEnTitle(String enTitle)
    {
        this.enTitle = enTitle;
    }

    public String getBirthDate()
    {
        return birthDate;
    }

    public void setBirthDate(String birthDate)
    {
        this.birthDate = birthDate;
    }

    public String getBirthPlace()
    {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace)
    {
        this.birthPlace = birthPlace;
    }

    public void setArea(String area)
    {
        this.area = area;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public void setConstellation(String constellation)
    {
        this.constellation = constellation;
    }

    public String getPlot()
    {
        return plot;
    }

    public void setPlot(String plot)
    {
        this.plot = plot;
    }

    public void setBloodType(String bloodType)
    {
        this.bloodType = bloodType;
    }
}
