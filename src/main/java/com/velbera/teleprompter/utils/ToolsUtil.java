/*
 * Formats a count of seconds as a zero-padded hh:mm:ss string.
 */
package com.velbera.teleprompter.utils;

public class ToolsUtil {
    public static String formatHms(int second)
    {
        int temp = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;
        // For 3725 this branch gives hour 1, temp 125, min 2 and sec 5, printed as 01:02:05. Under
        // an hour, hour stays 0.
        if(second >= 3600){
            //时
            hour = second/3600;
            if(second % 3600 != 0){
                //分
                temp = second % 3600;
                if(temp >= 60){
                    min = temp / 60;
                    //秒
                    sec = temp % 60;
                    if(sec == 0){
                        sec = 0;
                    }
                }else{
                    min = 0;
                    sec = temp;
                }
            }else{
                min = 0;
                sec = 0;
            }
        }else{
            min = second/60;
            sec = second%60;
            if(sec == 0){
                sec = 0;
            }
        }
        // Padding adds at most one leading zero, so 100 or more hours print three hour digits.
        return (hour >= 10? hour : "0" + hour) + ":" + (min >= 10? min : "0" + min) + ":" + (sec >= 10? sec : "0" + sec);
    }

}
