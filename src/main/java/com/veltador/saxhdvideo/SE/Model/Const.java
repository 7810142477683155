/*
 * Process-wide mutable static holders: two shared record lists and an on/off string flag.
 */
package com.veltador.saxhdvideo.SE.Model;

import java.util.ArrayList;
import java.util.List;

public class Const {
    public static List<CrossPlatformDatum> crossPlatformData = new ArrayList<>();
    public static List<AccountwiseApp> accountwiseApps = new ArrayList<>();



    public  static  String  yes_no = "on";

}
