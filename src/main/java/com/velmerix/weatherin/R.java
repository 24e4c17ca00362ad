package com.velmerix.weatherin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int region=0x7f050000;
        public static final int region_chn=0x7f050001;
        public static final int region_sch=0x7f050002;
    }
    public static final class attr {
        /**  
 Enables "AdMob Test mode" for your application. Sets this property to
 "true" when you're testing the application on emulator or on a device
 provisioned for AdMob testing. Set this property to "false" when you build
 your application for distribution to Google Play.
 <p>Must be a boolean value, either "true" or "false".
 <br>Default value is "false".
    */
        public static final int test_mode=0x7f010000;
        /**  
 Indicates one of three banner types for AdMob ads. The "smallbanner" is 
 a banner of dimension 200x32. The "mediumbanner" is a banner of dimension 
  300x50. The "largebanner" is a banner of dimension 320x48. You should specify one of these
  corresponding to the dimensions of the AdSize of the AdView for correct matching.
      */
        public static final int banner_type=0x7f010001;
        /**  
 Indicates Animation type for AdView which is a set of values enumerated 
 in the AdView class.
      */
        public static final int animation=0x7f010002;
        /**  
 Indicates AdView Placement Type that will be reported to Google AdMob.
      */
        public static final int placementType=0x7f010003;
        /**  
 Indicates if the AdMob AdView should refresh ads automatically.
      */
        public static final int canShowMR=0x7f010004;
    }
    public static final class drawable {
        public static final int activityripple=0x7f020000;
        public static final int activitysea=0x7f020001;
        public static final int box_day=0x7f020002;
        public static final int box_even=0x7f020003;
        public static final int box_odd=0x7f020004;
        public static final int box_widget=0x7f020005;
        public static final int box_widget1=0x7f020006;
        public static final int box_widget2=0x7f020007;
        public static final int box_widget3=0x7f020008;
        public static final int box_widget4=0x7f020009;
        public static final int boxtool=0x7f02000a;
        public static final int browsershortcut_icon=0x7f02000b;
        public static final int calendar_48=0x7f02000c;
        public static final int closebutton=0x7f02000d;
        public static final int colorbox1=0x7f02000e;
        public static final int colorbox2=0x7f02000f;
        public static final int colorbox3=0x7f020010;
        public static final int colorbox4=0x7f020011;
        public static final int colorbutton=0x7f020012;
        public static final int download=0x7f020013;
        public static final int earthquake_icon=0x7f020014;
        public static final int earthquakebutton=0x7f020015;
        public static final int goodmorning=0x7f020016;
        public static final int halloween=0x7f020017;
        public static final int halloween_logo=0x7f020018;
        public static final int happybirthday=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int illusion=0x7f02001b;
        public static final int loading=0x7f02001c;
        public static final int nodata=0x7f02001d;
        public static final int patchrect=0x7f02001e;
        public static final int pic0=0x7f02001f;
        public static final int pic1=0x7f020020;
        public static final int pic10=0x7f020021;
        public static final int pic11=0x7f020022;
        public static final int pic12=0x7f020023;
        public static final int pic13=0x7f020024;
        public static final int pic14=0x7f020025;
        public static final int pic15=0x7f020026;
        public static final int pic16=0x7f020027;
        public static final int pic17=0x7f020028;
        public static final int pic18=0x7f020029;
        public static final int pic19=0x7f02002a;
        public static final int pic2=0x7f02002b;
        public static final int pic20=0x7f02002c;
        public static final int pic21=0x7f02002d;
        public static final int pic22=0x7f02002e;
        public static final int pic23=0x7f02002f;
        public static final int pic24=0x7f020030;
        public static final int pic25=0x7f020031;
        public static final int pic26=0x7f020032;
        public static final int pic27=0x7f020033;
        public static final int pic28=0x7f020034;
        public static final int pic29=0x7f020035;
        public static final int pic3=0x7f020036;
        public static final int pic30=0x7f020037;
        public static final int pic31=0x7f020038;
        public static final int pic32=0x7f020039;
        public static final int pic33=0x7f02003a;
        public static final int pic34=0x7f02003b;
        public static final int pic35=0x7f02003c;
        public static final int pic36=0x7f02003d;
        public static final int pic37=0x7f02003e;
        public static final int pic38=0x7f02003f;
        public static final int pic39=0x7f020040;
        public static final int pic4=0x7f020041;
        public static final int pic40=0x7f020042;
        public static final int pic41=0x7f020043;
        public static final int pic42=0x7f020044;
        public static final int pic43=0x7f020045;
        public static final int pic44=0x7f020046;
        public static final int pic45=0x7f020047;
        public static final int pic46=0x7f020048;
        public static final int pic47=0x7f020049;
        public static final int pic5=0x7f02004a;
        public static final int pic6=0x7f02004b;
        public static final int pic7=0x7f02004c;
        public static final int pic8=0x7f02004d;
        public static final int pic9=0x7f02004e;
        public static final int picmsg_icon=0x7f02004f;
        public static final int push_icon=0x7f020050;
        public static final int robot=0x7f020051;
        public static final int robot50=0x7f020052;
        public static final int settingbutton=0x7f020053;
        public static final int typhoonmap_icon=0x7f020054;
        public static final int weather_icon=0x7f020055;
        public static final int weathermap_icon=0x7f020056;
        public static final int weathermapbutton=0x7f020057;
        public static final int zoomin=0x7f020058;
        public static final int zoomout=0x7f020059;
    }
    public static final class id {
        public static final int btnCancel=0x7f070005;
        public static final int btnFinish=0x7f070004;
        public static final int colorpad_layout=0x7f070007;
        public static final int imgColor=0x7f070015;
        public static final int imgMap=0x7f070014;
        public static final int imgPicture=0x7f070000;
        public static final int imgWeather=0x7f070038;
        public static final int imgWeather1=0x7f070017;
        public static final int imgWeather2=0x7f07001b;
        public static final int imgWeather3=0x7f07001f;
        public static final int imgWeather4=0x7f070023;
        public static final int imgWeather5=0x7f070027;
        public static final int imgWeather6=0x7f07002b;
        public static final int imgWeather7=0x7f07002f;
        public static final int imgWeather8=0x7f070033;
        public static final int imgWeatherMap=0x7f070039;
        public static final int monthLayout=0x7f070012;
        public static final int myAdview=0x7f070036;
        public static final int radGrpText=0x7f07000f;
        public static final int rbBlackText=0x7f070011;
        public static final int rbWhiteText=0x7f070010;
        public static final int seekAlpha=0x7f07000e;
        public static final int seekBlue=0x7f07000d;
        public static final int seekGreen=0x7f07000c;
        public static final int seekRed=0x7f07000b;
        public static final int spinnerRegion=0x7f070002;
        public static final int tvContent=0x7f07000a;
        public static final int tvContent1=0x7f070019;
        public static final int tvContent2=0x7f07001d;
        public static final int tvContent3=0x7f070021;
        public static final int tvContent4=0x7f070025;
        public static final int tvContent5=0x7f070029;
        public static final int tvContent6=0x7f07002d;
        public static final int tvContent7=0x7f070031;
        public static final int tvContent8=0x7f070035;
        public static final int tvDay1=0x7f070016;
        public static final int tvDay2=0x7f07001a;
        public static final int tvDay3=0x7f07001e;
        public static final int tvDay4=0x7f070022;
        public static final int tvDay5=0x7f070026;
        public static final int tvDay6=0x7f07002a;
        public static final int tvDay7=0x7f07002e;
        public static final int tvDay8=0x7f070032;
        public static final int tvRegion=0x7f070001;
        public static final int tvSettingLabel=0x7f070003;
        public static final int tvTemp=0x7f070008;
        public static final int tvTemp1=0x7f070018;
        public static final int tvTemp2=0x7f07001c;
        public static final int tvTemp3=0x7f070020;
        public static final int tvTemp4=0x7f070024;
        public static final int tvTemp5=0x7f070028;
        public static final int tvTemp6=0x7f07002c;
        public static final int tvTemp7=0x7f070030;
        public static final int tvTemp8=0x7f070034;
        public static final int tvTempRange=0x7f070009;
        public static final int tvTitle=0x7f070013;
        public static final int tvWidgetColorLabel=0x7f070006;
        public static final int widget_layout=0x7f070037;
    }
    public static final class layout {
        public static final int halloween=0x7f030000;
        public static final int initdialog_layout=0x7f030001;
        public static final int initdialog_layout_chn=0x7f030002;
        public static final int setcolor=0x7f030003;
        public static final int weather=0x7f030004;
        public static final int weather_widget1=0x7f030005;
        public static final int weathermap=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int selectRegion=0x7f060002;
        public static final int selectRegion_chn=0x7f060003;
        public static final int selectRegion_sch=0x7f060004;
        public static final int selectYear=0x7f060005;
    }
    public static final class styleable {
        /** Attributes used to configure AdViews from XML.
         */
        public static final int[] AdView={
        			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
        			0x7f010004
        };
        /**  
 Enables "AdMob Test mode" for your application. Sets this property to
 "true" when you're testing the application on emulator or on a device
 provisioned for AdMob testing. Set this property to "false" when you build
 your application for distribution to Google Play.
 <p>Must be a boolean value, either "true" or "false".
 <br>Default value is "false".
    
          <p>Must be one of the following constant values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <thead>
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          </thead>
          <tr><td><code>true</code></td><td>0xffffffff</td><td></td></tr>
          <tr><td><code>false</code></td><td>0x00000000</td><td></td></tr>
          </table>
       @attr name com.velmerix.weatherin:test_mode
        */
        public static final int AdView_test_mode=0;
        /**  
 Indicates one of three banner types for AdMob ads. The "smallbanner" is 
 a banner of dimension 200x32. The "mediumbanner" is a banner of dimension 
  300x50. The "largebanner" is a banner of dimension 320x48. You should specify one of these
  corresponding to the dimensions of the AdSize of the AdView for correct matching.
       @attr name com.velmerix.weatherin:banner_type
        */
        public static final int AdView_banner_type=1;
        /**  
 Indicates Animation type for AdView which is a set of values enumerated 
 in the AdView class.
       @attr name com.velmerix.weatherin:animation
        */
        public static final int AdView_animation=2;
        /**  
 Indicates AdView Placement Type that will be reported to Google AdMob.
       @attr name com.velmerix.weatherin:placementType
        */
        public static final int AdView_placementType=3;
        /**  
 Indicates if the AdMob AdView should refresh ads automatically.
       @attr name com.velmerix.weatherin:canShowMR
        */
        public static final int AdView_canShowMR=4;
    };
    public static final class xml {
        public static final int appwidget_provider=0x7f040000;
    }
}
