/* Stand-in for XUpdate's update proxy: what a checker can ask of the update in progress. */
package com.xuexiang.xupdate.proxy;

public interface IUpdateProxy {

    /** Shows the prompt for the release that the check found. */
    void findNewVersion();
}
