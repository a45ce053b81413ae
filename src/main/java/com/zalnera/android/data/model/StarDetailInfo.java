/*
 * Extends StarInfo with four categories of works (movies, variety shows, TV series and cartoons).
 * Each category has a list of StarChannel entries and its own count. The counts are separate
 * fields and are never derived from the list sizes, so each pair must be set independently.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Counts and lists are independent, and nothing here keeps a count equal to its list's size.
 */
public class StarDetailInfo extends StarInfo
{
    private static final long serialVersionUID = -8866541919347065379L;
    private int movieListCount; // 电影数
    private int showListCount; // 综艺数
    private int tvListCount; // 电视剧数
    private int cartoonListCount; // 动漫数
    private ArrayList<StarChannel> movieList;
    private ArrayList<StarChannel> showList;
    private ArrayList<StarChannel> tvList;
    private ArrayList<StarChannel> cartoonList;

    /**
     * Starts every list empty so the getters return non-null values until a setter stores null.
     */
    public StarDetailInfo()
    {
        super();
        movieList = new ArrayList<StarChannel>();
        showList = new ArrayList<StarChannel>();
        tvList = new ArrayList<StarChannel>();
        cartoonList = new ArrayList<StarChannel>();
    }

    public ArrayList<StarChannel> getCartoonList()
    {
        return cartoonList;
    }

    public int getCartoonListCount()
    {
        return cartoonListCount;
    }

    public ArrayList<StarChannel> getMovieList()
    {
        return movieList;
    }

    public int getMovieListCount()
    {
        return movieListCount;
    }

    public ArrayList<StarChannel> getShowList()
    {
        return showList;
    }

    public int getShowListCount()
    {
        return showListCount;
    }

    public ArrayList<StarChannel> getTvList()
    {
        return tvList;
    }

    public int getTvListCount()
    {
        return tvListCount;
    }

    public void setCartoonList(ArrayList<StarChannel> cartoonList)
    {
        this.cartoonList = cartoonList;
    }

    public void setCartoonListCount(int cartoonListCount)
    {
        this.cartoonListCount = cartoonListCount;
    }

    public void setMovieList(ArrayList<StarChannel> movieList)
    {
        this.movieList = movieList;
    }

    public void setMovieListCount(int movieListCount)
    {
        this.movieListCount = movieListCount;
    }

    public void setShowList(ArrayList<StarChannel> showList)
    {
        this.showList = showList;
    }

    public void setShowListCount(int showListCount)
    {
        this.showListCount = showListCount;
    }

    public void setTvList(ArrayList<StarChannel> tvList)
    {
        this.tvList = tvList;
    }

    public void setTvListCount(int tvListCount)
    {
        this.tvListCount = tvListCount;
    }

    @Override
    public String toString()
    {
        // StarChannel does not override toString, so its entries print with the default Object
        // representation.
        return "StarDetailInfo [movieListCount=" + movieListCount + ", showListCount=" + showListCount + ", tvListCount=" + tvListCount + ", cartoonListCount=" + cartoonListCount + ", movieList=" + movieList + ", showList=" + showList + ", tvList=" + tvList + ", cartoonList=" + cartoonList + "]";
    }

    /**
     * Serializable record of a single work. Every value, including vt and bkType, is held as a
     * String.
     */
    public static class StarChannel implements Serializable
    {
        public static final long serialVersionUID = 1L;
        public String bkType;
        public String coverPic;
        public String title;
        public String vid;
        public String vt;
    }
}
