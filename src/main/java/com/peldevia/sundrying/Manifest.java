/*
 * Permission name constants for this package: three push permissions and one bridge name; the
 * class has no behavior.
 */
package com.peldevia.sundrying;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.peldevia.sundrying.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.peldevia.sundrying.permission.MIPUSH_RECEIVE";
    public static final String XGPUSH_RECEIVE="com.peldevia.sundrying.permission.XGPUSH_RECEIVE";
    public static final String bridge="com.peldevia.sundrying.andpermission.bridge";
  }
}
