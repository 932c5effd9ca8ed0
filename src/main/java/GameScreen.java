/*
 * Runs a small side-scrolling platform game on a full-screen MIDP Canvas. A thread started in the
 * constructor loops in run: each play tick sleeps, moves the hero according to h_dir and then
 * repaints, while paint draws whatever the screen field selects and, during play, also steps the
 * enemies, their attacks and the hero's weapon. keyPressed and keyReleased change the same fields
 * (screen, state, m_mode, h_dir, h_mo and the rest) from the event thread, so control moves
 * between screens only by writing screen and state, and game_on decides whether the loop ticks at
 * all. Levels come from small ASCII resource files (.map, .en, .ob, .sn) read by get_bytes, images
 * are loaded and dropped in numbered groups by load_img and del_img, and progress is packed into
 * integers by save_data and load_data. Several helpers draw through gg, the Graphics captured on
 * the first splash paint, so that paint must run before play starts.
 */
import com.samsung.util.AudioClip;
import com.samsung.util.Vibration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Canvas supplies paint and the key callbacks, and Runnable lets the same object be the loop
 * thread, so the fields below are written both from the loop thread and from the event thread.
 */
class GameScreen extends Canvas implements Runnable{
  /**
   * Set by change_map and cleared at the end of the next paint; play keys are ignored while it is
   * set, so no key acts between loading a new screen and first drawing it.
   */
  boolean ch_m=false;                                                           // 맵 변경 변수                                   
  /**
   * Pixel width of one map column; three hero steps of move_gap_x 5 pixels make one column, which
   * is why check_map divides a step by 3.
   */
  private int tile_size_x=15;                                                   // x좌표 타일 사이즈 변수
  /**
   * Pixel height of one map row; sprites are drawn at row*16 plus a y_gap offset.
   */
  private int tile_size_y=16;                                                   // y좌표 타일 사이즈 변수
  /**
   * Pixels per horizontal step for the hero, enemies, weapons and objects, so step 12 is drawn at
   * 60 plus START_X.
   */
  private int move_gap_x=5;                                                     // x좌표 거리간격 변수
  private int move_gap_y=4;                                                     // y좌표 거리간격 변수
  /**
   * Speed level 1 to 5 shown as bars on the options page; paint turns it into game_speed, and
   * save_data stores it in one decimal digit.
   */
  private int h_speed=5;
  /**
   * Milliseconds the loop sleeps per play tick, so a larger value is slower; the options page sets
   * 98 at level 1 down to 70 at level 5.
   */
  private int game_speed=70;
  AudioClip audioClip = null;                                                   // 효과음/배경음악 클립
  /**
   * Top y of the soft-key row where the ok, pause and option buttons are drawn.
   */
  private int btn_y=151;
  /**
   * Left margin added to most play-field x values; make_buf2 and the cutscenes shift or leave it
   * out for their own layouts.
   */
  private int START_X=4;
  /**
   * menu_mode 0 is the five-entry main menu and 1 the two-entry menu; sadari records the ladder
   * direction chosen by a key, 1 up and 2 down, and key release or a reset sets it back to 0.
   */
  private int menu_mode,sadari;
  /**
   * True while run has the hero partway along a ladder; when a ladder key reverses direction at
   * y_gap 0, a false value lets him drop back to a standing pose.
   */
  private boolean climbing;
  Default DF; 
  Runtime runtime = Runtime.getRuntime();
  private Random rnd = new Random();                                            // 난수생성발생을 위한 Random
  
  /**
   * Walk direction pressed while airborne, -1 left, 1 right, 0 none; when a jump lands, run turns
   * it into walking that way.
   */
  private int tmp_move=0;                
  /**
   * Graphics captured on the first splash paint; dec_hp, draw_stat, draw_pt, draw_img, check_item
   * and several key handlers draw through it outside paint, so screen 0 must be painted before any
   * of them runs.
   */
  private Graphics gg;
  
  /**
   * Shared by save_data and load_data; each call opens it, uses record 1 and closes it before
   * returning.
   */
  RecordStore recordStore = null;
  
  /**
   * Offscreen image holding the static tiles of the current screen: make_buf fills it once per map
   * and paint copies it every frame before drawing the moving sprites.
   */
  private Graphics buf_g;                                                 // 버퍼를 위한 그래픽 객체 선언
  private Image imgBuf;                        
  /**
   * Left and right keys start walking only while this is false; key release and each reset path
   * set it false.
   */
  private boolean key_pp = false;
  /**
   * game_on decides whether run ticks or only sleeps; t_game_on keeps its value while the canvas
   * is hidden so showNotify can restore it.
   */
  private boolean game_on = true,t_game_on=true; 

  /**
   * screen picks the mode that paint, run and keyPressed serve (0 splash, 1 title, 123 welcome, 2
   * menu, 10 play, 20 special, 50 and 51 shop, 77 dialogue, 100 in-game menu, negative pages, 110,
   * 115 and 200 scenes, 311, 333 and 444 loading); state is the play sub-mode (1 play, 0 start
   * banner, 10 item popup, 20 pause, 33 special, -100 game over); ani_step counts animation
   * frames; m_mode serves as menu cursor, dialogue line, death counter or loader selector
   * depending on screen; p_mode 2 means the play panel is drawn.
   */
  private int screen,ani_step,b_step,m_mode,p_mode,vol=1,vib,state;
  /**
   * Buffer returned by get_bytes, replaced with a new array of the requested length on each call.
   */
  private byte[] t_byte;

  /**
   * Current screen number: each floor has three side-by-side screens, so (stage-1)/3 is the floor
   * index and stage%3 is 1 at the floor's left end and 0 at its right end; numbers above 100 name
   * cutscene maps.
   */
  private int stage=2000;                       

  /**
   * Chapter 0 to 2; it selects the tile, enemy and level files, enemy hp and the hero's maximum
   * hp.
   */
  private int chap=0;  

  /**
   * Hero state: h_x is the step (1 to 23), h_y the map row, h_idx the two-frame walk toggle, h_dir
   * the movement mode run acts on (0 idle, 2 left, 4 right, 6 ladder up, 8 ladder down, 10 to 14
   * rising jump, 20 to 24 falling jump, negative for a fall, 100 dead), h_mo the base sprite index
   * added to h_idx, tmp_mo the frame saved while in a doorway, mo_stop a freeze on the walk
   * toggle, and y_gap the pixel offset from the row.
   */
  private int h_x,h_y,h_idx,h_dir=0,h_mo,tmp_mo,mo_stop,y_gap;
  /**
   * h_dem is the hit blink countdown (6 down to 0) or 99 while dying; mp runs 0 to max_mp, and
   * every 33 of it buys one special level.
   */
  private int h_dem,h_hp,h_max_hp,mp,max_mp=100;
  /**
   * att_d is the melee cooldown: the attack key sets it to 1, run counts it up each tick and
   * clears it at 4, and attacks are refused while it is nonzero.
   */
  private int h_att,att_d;                           
  /**
   * Hero weapon: w_x and w_y are its step and row, w_dir its flight state (0 idle, positive right,
   * negative left, magnitude 10 while returning), w_rng the weapon level (1 melee, 2 to 4 thrown)
   * and w_dem its damage; w_x1, w_y1 and w_y2 are reused by the glow rings and the special shot.
   */
  private int w_x,w_x1,w_x2,w_y,w_y1,w_y2,w_dir,w_rng=1,w_dem;
  private int w_att;  
  /**
   * special is the power level bought with mp; god times the glow (100 to 110 for levels 1 and 2,
   * from 107 for a potion, 200 to 264 for level 3), and enemies hurt the hero only while god is
   * under 100; auto_move keeps a ladder climb going without a key.
   */
  private int gold,special,god,auto_move; 
  /**
   * Compared with == against string literals, so it must be assigned from those same literals for
   * the checks to match; null means no message.
   */
  private String msg;
  /**
   * Scene trigger read from a .ob file: stage, step, row and scene number; a scene number of 0
   * means no scene is pending.
   */
  private int[] sn_m=new int[4];
  /**
   * Parts of the current scene file, split at each '@'.
   */
  private String[] strSN; 

  /**
   * Shop prices indexed by the shop's item cursor: three weapon levels, then the healing and mana
   * potions.
   */
  private int[] item_p=new int[5];                         
  /**
   * Potion counts, [0] healing and [1] mana, each kept at 9 or less so draw_pt's single digit
   * fits.
   */
  private int[] pt=new int[2];
  
  /**
   * Parallel enemy tables, one slot per enemy, with most loops using slots 0 to 9: e_stage is the
   * screen an enemy is on (-1 removed), e_k its sprite base 0, 6 or 12 and, once negative, a death
   * countdown, e_att its mode (0 wander, 1 hunting, 11 or 12 attacking, negative recoil), e_et and
   * e_tt the emote icon and its timer, and e_w_dir the attack timer whose sign gives its
   * direction.
   */
  private int[] 
          e_stage=new int[12],
          e_x=new int[12],
          e_y=new int[12],
          e_y_gap=new int[12],
          e_k=new int[12],
          e_hp=new int[12],
          e_max_hp=new int[12],
          e_att=new int[12],
          e_att_time=new int[12],
          e_ai=new int[12],
          e_dir=new int[12],
          e_ai_time=new int[12],
          e_mo=new int[12],
          e_idx=new int[12],
          e_rng=new int[12],
          e_et=new int[12],
          e_tt=new int[12],
          e_mo_stop=new int[12],
          e_w_x=new int[12],
          e_w_y=new int[12],
          e_w_dir=new int[12],
          ai_class=new int[12];

  /**
   * Floor objects, eight per floor file: step, row, kind (0 taken, 1 coin, 2 closed chest, 3
   * opened chest) and the stage they appear on.
   */
  private int[] o_x,
          o_y,
          o_k,
          o_st;
  
  /**
   * Current map as ASCII codes in map[row][column]; 'A' (65) cells draw nothing, '4' (52) is a
   * ladder, and check_map treats codes above 52 as no footing.
   */
  private byte[][] map;

  private Image imgMM,imgSlot,imgOk,imgOk2,imgNum[]= new Image[10]; 
  private Image imgThrown,imgPT,imgM_back
                        ,imgM_back2;
  private Image imgCh,imgTTT,imgTTT2;
  private Image imgTile[]; 
  private Image imgOB[] 
          ,imgDe[];
  private Image imgMelee[] 
          ,imgPil1,imgAw,imgWel
          ,imgHero[] 
          ,imgFF,imgBar,imgBar2
          ,imgPil;
  private Image imgRing,imgEnemy[]
          ,imgE_box,imgE[]
          ,imgBim,imgE_att[]
          ,imgDead[],imgEff,imgLogo,imgConCon;
  private Image imgM_menu
                  ,imgOn,imgOff,imgCheck
                  ,imgSkip,imgPlay,imgLPlay
                  ,imgOp,imgROp,imgPause;
          

      // 초기 세팅 및 이미지를 로딩
  public GameScreen(Default df)
  {
      // The loop thread starts here with screen 0 and game_on true, so it begins repainting the
      // splash at once while the rest of the constructor runs.
      DF = df;           
      (new Thread(this)).start();
      this.setFullScreenMode(true);

      // Prices in cursor order: weapon levels 2, 3 and 4, healing potion, mana potion.
      item_p[0]=120;
      item_p[1]=200;
      item_p[2]=340;
      item_p[3]=35;
      item_p[4]=55;

      // Loads speed, volume and vibration before any sound plays; an empty store gives level 5, 70
      // ms, sound on and vibration on.
      load_data("d",3);
      // One try covers every image, so a failed load leaves the images after it null.
      try
      {                                            
            // imgPT first holds the prompt that blinks on the title screen; load_img(50) and
            // load_img(400) later reuse the field for the shop and in-game menu pictures.
            imgPT=Image.createImage("/ps.png");
            imgE=new Image[2];
            imgConCon=Image.createImage("/concon.png");
            imgSkip = Image.createImage("/m_skip.png");
          // The first two passes also load logo0 and logo1 into imgE, which the title screen draws
          // before keyPressed drops them; every pass loads one digit image for draw_int.
          for(int n=0;n<10;n++)
          {
            if(n<2)
              imgE[n] = Image.createImage("/logo"+n+".png");
            imgNum[n] = Image.createImage("/" + n + ".png");
          }                                        
          imgPil1 = Image.createImage("/pil1.png");  
          imgRing = Image.createImage("/fff0.png");         
          imgAw = Image.createImage("/aw.png");
          imgWel = Image.createImage("/wel.png");

          imgOn = Image.createImage("/on.png");
          imgOff = Image.createImage("/off.png");
          imgCh = Image.createImage("/ch.png");
          
          imgM_back = Image.createImage("/m_back.png");
          imgM_back2 = Image.createImage("/m_back2.png");
          imgOp = Image.createImage("/b_option.png");
          imgROp = Image.createImage("/r_option.png");
          imgPlay = Image.createImage("/b_play.png");
          imgLPlay = Image.createImage("/l_play.png");
          imgPause = Image.createImage("/b_pause.png");
          imgOk = Image.createImage("/m_ok.png");
          imgOk2 = Image.createImage("/ok.png");
          imgCheck = Image.createImage("/arrow.png");              
          imgBar = Image.createImage("/bar.png"); 
          imgBar2 = Image.createImage("/bar2.png");
          imgTTT=Image.createImage("/ttt.png");
          imgTTT2= Image.createImage("/ttt2.png");
          imgLogo = Image.createImage("/logo.png");
      }
      catch (Exception e) {}                    
  } 
    
  
  /**
   * Saves one group of values to record store s as a single int packed in decimal digits, always
   * in record 1. Each group has its own store: "a" hp/mp, "b" gold/potions/weapon, "c" position,
   * "d" settings. load_data unpacks with the same divisors, so the two must change together. Each
   * field has to stay within its digits: mp under 1000, h_x under 100, each pt, w_rng, vol and vib
   * under 10.
   */
  public void save_data(String s,int i)
  {                
      try 
      { 
          // Passing true creates the store when it does not exist yet, so the first save succeeds.
          recordStore = RecordStore.openRecordStore(s, true);
          ByteArrayOutputStream out = new ByteArrayOutputStream();            
          DataOutputStream dout = new DataOutputStream(out); 
          switch(i) 
          { 
              case 0:
                 // hp 120 and mp 45 pack as 120045; mp must stay below 1000 or it spills into the
                 // hp digits.
                 dout.writeInt(h_hp*1000+mp);
              break;
              case 1:
                 // gold 35, potions 2 and 1 and weapon level 3 pack as 35213; gold takes every
                 // digit above the last three.
                 dout.writeInt(gold*1000+pt[0]*100+pt[1]*10+w_rng);
              break;
              case 2:
                   // stage 4, h_x 12, chap 1 pack as 4121. h_y is not stored; load_data always
                   // restores it as 5.
                   dout.writeInt(stage*1000+h_x*10+chap);
              break;
              case 3:
                   // Delay 70, level 5, sound on and vibration on pack as 70511.
                   dout.writeInt(game_speed*1000+h_speed*100+vol*10+vib);
              break;
          } 
          // Four bytes, since DataOutputStream writes the int big-endian.
          byte[] b = out.toByteArray(); 
          try
          { 
              // The first save adds the record, which gets id 1 in a new store; later saves
              // overwrite that id.
              if (recordStore.getNumRecords() == 0) 
                  recordStore.addRecord(b, 0, b.length); 
              else 
                   recordStore.setRecord(1, b, 0, b.length); 
          } 
          catch (Exception e){} 
          // The store is closed here, again in the catch and again in finally; the surplus closes
          // throw and are swallowed, and the close in finally also covers the early return.
          recordStore.closeRecordStore();                    
      }
      catch(Exception e)
      { 
          try 
          { 
             recordStore.closeRecordStore(); 
          }
          catch(Exception e2){} 
          return; 
      } 
      finally
      { 
          try
          {
              recordStore.closeRecordStore(); 
          }
          catch(Exception e){}
      }
  }

  /**
   * Loads one group written by save_data. An empty store (nothing saved yet) sets that group's
   * defaults instead. A read failure leaves the fields unchanged.
   */
  public void load_data(String s, int i) 
  {  
      try
      {                                                                              
          // Opening with create true means a missing store shows up as zero records rather than as
          // an exception.
          recordStore=RecordStore.openRecordStore(s,true);          		
          if(recordStore.getNumRecords()==0) 
          {     
              // Group 0 defaults copy h_max_hp as it stands now, so the caller must set it first
              // for a full bar.
              if(i==0)
              {
                  h_hp=h_max_hp;
                  mp=0;
              }
              else if(i==1)
              {
                  gold=20;
                  pt[0]=1;
                  pt[1]=1;
                  w_rng=1;
              }
              else if(i==2)
              {
                  // Default position: stage 1, chapter 0, step 3 on row 5, the bottom floor.
                  stage=1; 
                  chap=0;
                  h_x=3;
                  h_y=5;
              }
              else if(i==3)
              {
                  h_speed=5;
                  game_speed=70;
                  vol=1;
                  vib=1;
              }
          }
          else
          {            
             try
             {               
                // Record 1 is the only record save_data writes.
                ByteArrayInputStream bais = new ByteArrayInputStream( recordStore.getRecord(1));
                DataInputStream dis = new DataInputStream( bais );
                if(i==0)
                {
                    int a = dis.readInt();
                    // 120045 unpacks as h_hp 120 and mp 45.
                    h_hp=a/1000;
                    mp=a%1000;
                }
                else if(i==1)
                {
                    int a = dis.readInt();    
                    // 35213 unpacks as gold 35, pt[0] = 213/100 = 2, pt[1] = 13/10 = 1 and w_rng
                    // 3.
                    gold=a/1000;   
                    pt[0]=a%1000/100;   
                    pt[1]=(a%100)/10;   
                    w_rng=a%10;
                }
                else if(i==2)
                {
                    int a = dis.readInt();     
                    // 4121 unpacks as stage 4, h_x = 121/10 = 12 and chap 1.
                    stage=a/1000;
                    h_x=a%1000/10;
                    chap=a%10;                
                    h_y=5;
                }
                else if(i==3)
                {
                    int a = dis.readInt();    
                    // 70511 unpacks as game_speed 70, h_speed 5, vol 1 and vib 1.
                    game_speed=a/1000;
                    h_speed=a%1000/100;
                    vol=a%100/10;
                    vib=a%10;
                }
             }
             catch(Exception e) {}      
          }
          recordStore.closeRecordStore();
      }
      catch(Exception e)
      {
          try
          {
             recordStore.closeRecordStore();
          }
          catch(Exception e2){}
          return;
      }
      finally{try{recordStore.closeRecordStore();}catch(Exception e){}}  
  }

  /**
   * Loads one numbered group of images into its fields; del_img with the same number drops the
   * group, with -100 dropping what -3 and -4 load. A code with no branch loads nothing, one try
   * covers the whole group so a failure leaves its later images unset, and System.gc runs after
   * each call to reclaim what was replaced.
   */
  public void load_img(int a)
  {
      try
      {
          // Group 10: emote bubble, enemy shot, hit spark, four emote icons w0 to w3, and the
          // two-frame enemy swing and death images.
          if(a==10)
          {
                    imgE_box = Image.createImage("/w_box.png"); 
                    imgBim = Image.createImage("/bim.png");
                    imgE_att = new Image[2];
                    imgE = new Image[4];
                    imgDead = new Image[2];
                    imgEff = Image.createImage("/eff.png");               
                    for(int n=0;n<4;n++)
                    {
                        imgE[n] = Image.createImage("/w"+n+".png");
                        if(n<2)
                        {
                            imgE_att[n] = Image.createImage("/e_att"+n+".png");
                            imgDead[n] = Image.createImage("/dead"+n+".png");
                        }
                    } 
          }
          else if(a==9)
          {
              // Group 9: floor object sprites, indexed by object kind minus 1 in draw_ob.
              imgOB=new Image[3];
              for(int n=0;n<3;n++)
              {                        
                imgOB[n] = Image.createImage("/OB"+n+".png");                        
              }
          }
          else if(a==11) 
          {
                    // Group 11: sixteen hero frames, indexed by h_mo plus the walk toggle h_idx.
                    imgHero = new Image[16];
                    for(int n=0;n<16;n++)
                      imgHero[n] = Image.createImage("/hero"+n+".png");                     
          }
          else if(a==100)
          {
                    // Group 100: the weapon for w_rng; level 1 gets two swing frames plus item1,
                    // and levels 2 to 4 get item0, item1 and item2, so w_rng 3 loads item1.
                    imgThrown=null;
                    imgMelee=null;
                    if(w_rng==1)
                    {
                          imgMelee=new Image[2];
                          imgMelee[0]=Image.createImage("/ta0.png"); 
                          imgMelee[1]=Image.createImage("/ta1.png"); 
                          imgThrown=Image.createImage("/item1.png"); 
                    }
                    else
                        imgThrown=Image.createImage("/item"+(w_rng-2)+".png");
          }
          else if(a==12)
          {
                    // Group 12: tiles for chap; slots 3 and 11 always come from chapter 0, so the
                    // ladder tile for code 52 is shared by every chapter.
                    imgTile=new Image[12];
                    imgDe=new Image[2];
                    for(int n=0;n<12;n++)
                    {
                        if(n==3 || n==11)
                          imgTile[n] = Image.createImage("/tile["+0+"]"+n+".png");                                                    
                        else
                          imgTile[n] = Image.createImage("/tile["+chap+"]"+n+".png");   
                        if(n<2)
                          imgDe[n] = Image.createImage("/de"+n+".png");                                
                    }
          }
          else if(a==13)
          {// 적
                    // Group 13: slots 0 to 5 and 6 to 11 hold two enemy kinds of six frames each
                    // (e_mo 0, 2 or 4 plus the toggle), and 12 and 13 a shared two-frame kind;
                    // chapter 2 takes its first kind from files 6 to 11 of its own set and its
                    // second from chapter 0.
                    imgEnemy=new Image[14];
                    for(int n=0;n<14;n++)
                    {                                
                        if(n<12)
                        {
                              if(n<6)
                              {
                                  if(chap==2)
                                    imgEnemy[n] = Image.createImage("/enemy[2]"+(n+6)+".png"); 
                                  else
                                    imgEnemy[n] = Image.createImage("/enemy["+chap+"]"+n+".png"); 
                              }
                              else
                              {
                                  if(chap==2)
                                    imgEnemy[n] = Image.createImage("/enemy[0]"+n+".png"); 
                                  else
                                    imgEnemy[n] = Image.createImage("/enemy["+chap+"]"+n+".png"); 
                              }
                        }
                        else
                            imgEnemy[n] = Image.createImage("/enemy"+n+".png");                        
                    }        
          }
          else if(a==20)
                        imgPil=Image.createImage("/pil"+special+".png");     
          else if(a==15)
          {
                    // Group 15: cutscene cast, slots 0 to 5 filled by the loop and slot 6
                    // separately.
                    imgOB=new Image[7];
                    for(int n=0;n<6;n++)
                    {
                        if(n<2)
                          imgOB[n] = Image.createImage("/nina"+n+".png");                                
                        else if(n<4)
                            imgOB[n] = Image.createImage("/dog"+(n-2)+".png");                                
                        else
                            imgOB[n] = Image.createImage("/dem"+(n-4)+".png");                                
                    }                                              
                    imgOB[6] = Image.createImage("/w4.png");                                    
          }
          else if(a==50)
          {
              // Group 50: shop background in imgPT and five item icons in imgHero, which is why
              // the hero frames are dropped before the shop opens and reloaded when it closes.
              imgPT = Image.createImage("/shop.png");
              imgHero = new Image[5];
              for(int n=0;n<5;n++)            
                  imgHero[n] = Image.createImage("/item"+n+".png");                    
          }
          else if(a==2)
          {
              // Group 2: menu logo plus the entry image that matches menu_mode.
              imgLogo = Image.createImage("/logo.png");
              
              if(menu_mode==0)
                  imgMM = Image.createImage("/mm.png");
              else if(menu_mode==1)
                  imgMM = Image.createImage("/mm1.png");
          }
          else if(a==200)
          {
              // Group 200: opening-scene cast; imgEnemy gets nina at 0-1, enemy frames at 2-5 and
              // 6-9, dem at 11-12 and dog at 13-14, and imgHero gets four hero frames plus hero15
              // in slot 4.
              imgHero = new Image[5];
              imgEnemy=new Image[15];
              imgE=new Image[5];                   
              imgE_box = Image.createImage("/w_box.png");
              for(int n=0;n<5;n++)
              {                                                    
                  imgE[n] = Image.createImage("/w"+n+".png");
                  if(n<2)                        
                  {
                      imgEnemy[n] = Image.createImage("/nina"+n+".png");                        
                      imgEnemy[n+11] = Image.createImage("/dem"+n+".png");    
                      imgEnemy[n+13] = Image.createImage("/dog"+n+".png");                        
                  }     
                  if(n<4)
                  {
                    imgEnemy[n+2] = Image.createImage("/enemy[0]"+n+".png");                      
                    imgEnemy[n+6] = Image.createImage("/enemy[0]"+(n+6)+".png");
                    imgHero[n]=Image.createImage("/hero"+n+".png");
                  }
                  else
                    imgHero[n]=Image.createImage("/hero15.png");
              }              
          }
          else if(a==400)
              imgPT = Image.createImage("/s_menu.png");
          else if(a==-3)
              imgM_menu = Image.createImage("/option.png");
          else if(a==-4)
              imgM_menu = Image.createImage("/text10.png");

      }
      catch(Exception e){} 
      System.gc();    
  }
  
  /**
   * Drops the images of the group load_img loaded under the same number so the collector can
   * reclaim them, then runs System.gc; groups 9 and 15 share imgOB, so dropping either clears it.
   */
  public void del_img(int a) 
  {
      if(a==10)
      {
          imgE_box = null;
          imgE = null;
          imgEff = null;
          imgBim = null;
          imgE_att = null;
          imgDead = null;
      }
      else if(a==9)          
          imgOB=null;
      else if(a==11) 
          imgHero=null;
      else if(a==100)
      {    
          imgThrown=null;
          imgMelee=null;
      }
      else if(a==12)
      {
          imgTile=null;
          imgDe=null;
      }
      else if(a==13) 
          imgEnemy=null;     
      else if(a==20)
          imgPil=null;
      else if(a==15) 
          imgOB=null;     
      else if(a==50) 
      {
          imgPT=null;
          imgHero=null;
      } 
      else if(a==2)
      {
          imgLogo=null;                                                    
          imgMM=null;
      }      
      else if(a==200)
      {
          imgHero = null;
          imgEnemy = null;
          imgE = null;
          imgE_box = null;
      }            
      else if(a==-100)
        imgM_menu = null;

      else if(a==400)
          imgPT = null;
      System.gc();
  }

  /**
   * Framed brown panel behind the in-game menu and the help, option and about pages; on the
   * negative screens it also clears the soft-key row and draws the ok button.
   */
  public void draw_mback(Graphics g) 
  {  
        g.setColor(0xEBA100);   
        g.drawRect(0,33,127,94);
        g.drawRect(2,35,123,90);        
        g.setColor(0xFFDA66);
        g.drawRect(1,34,125,92);        
        g.setColor(0xA67300);
        g.fillRect(3,36,122,89);
        g.drawImage(imgM_back,3,36,20);
        g.drawImage(imgM_back2,3,119,20);
        
              if(screen<0)
              {
                  g.setColor(0x000000);
                  g.fillRect(0, 150, 128, 10);
                  g.drawImage(imgOk, 123, btn_y, 24);    
              }
  }

  /**
   * Sets up play. m_mode 3 (new game after the opening scene) resets all progress. m_mode 100
   * starts the next chapter at stage 1 and saves it. Anything else continues from what load_data
   * loaded.
   */
  public void init_game()
  {                
      if(m_mode==3)
      {
            h_max_hp=130;
            h_hp=h_max_hp;
            mp=0;
            gold=20;
            pt[0]=1; 
            pt[1]=1;
            stage=1;
            chap=0;
            h_x=3;
            h_y=5;            
            w_rng=1;
      }                

      // Clears all transient motion, key and weapon state so nothing carries over from the
      // previous screen, menu or death.
      w_dir=tmp_move=auto_move=0;
      key_pp = false; 
      sadari=0;
      climbing=false;
      att_d=h_idx=h_mo=h_dir=h_dem=y_gap=mo_stop=h_att=god=special=0;
      msg=null;    
      // state 1 with p_mode 0 makes the next paint draw the bottom panel and then switch to the
      // start banner.
      state=1;        
      p_mode=ani_step=0;   
      
          // Object sprites are needed on every path, including the chapter start, whose other
          // groups were loaded by the screen 110 scene or kept from play.
          load_img(9); 

          // A continued or new game loads every play group here; the chapter start skips this
          // because screen 110 already loaded the new chapter's tiles and enemies.
          if(m_mode!=100)
          {
              // A save with under 25 hp restarts at 30, so a continue does not begin near death.
              if(h_hp<25)
                h_hp=30;    
                    // Maximum hp falls with each chapter: 130, 95, 80.
                    if(chap==0)
                        h_max_hp=130;
                    if(chap==1)
                        h_max_hp=95;
                    if(chap==2)
                        h_max_hp=80;  

              // The first screen of a chapter starts at full hp; later screens only trim hp down
              // to the maximum.
              if(stage==1)
                  h_hp=h_max_hp;  
              else if(h_hp>h_max_hp)
                  h_hp=h_max_hp;
              
              load_img(10); 
              load_img(100); 
              load_img(11);                              
              load_img(12);                              
              load_img(13);
          }
          else
          {
                    // Chapter starts use maxima 5 lower than a continued game: 125, 90, 75.
                    if(chap==0)
                        h_max_hp=125;
                    if(chap==1)
                        h_max_hp=90;
                    if(chap==2)
                        h_max_hp=75;              
              h_hp=h_max_hp;
              stage=1;
              h_x=2;
              h_y=5;
              // Saves at once so a continue from here begins in the new chapter.
              save_data("a",0);
              save_data("b",1);
              save_data("c",2);
          }
          
          // Weapon damage by level: 5, 10, 15, 20.
          w_dem=(w_rng-1)*5+5; 
                    
          // Both read files named from stage and chap, so they must follow the branches above that
          // set them.
          init_en();   
          init_ob();

      // A fresh 128x128 buffer, since the cutscene helpers may have replaced it with a 128x135
      // one.
      try{imgBuf=Image.createImage(128,128);buf_g = imgBuf.getGraphics();}
      catch(Exception e){}

      // make_map must run before make_buf, which reads map and draws with the tile images loaded
      // by group 12.
      make_map(8,8);
      make_buf(8,8);                                                  
      
      // Switches the loop to play ticks; the motion fields are cleared once more after the buffer
      // is built.
      screen=10;
      game_on=true;
      h_idx=h_mo=h_dir=0; 
  }              
  
  /**
   * Reads the scene file named by the scene number, for example 3.sn, and splits it at each '@'
   * into strSN: part 0 is the line count, part 1 a digit per line choosing the speaker picture,
   * and parts 2 on are the lines, with '|' marking breaks. Text after the last '@' is dropped, and
   * at most 17 parts fit. The line count goes into ani_step, which the dialogue keys use as the
   * last line index plus one.
   */
  public void load_sn(int a)
  {
      String s;
      // At most 400 bytes of a scene file are read.
      byte[] by=get_bytes(Integer.toString(sn_m[3])+".sn",400);
            s = new String(by);
            by = null;
            char[] c = s.toCharArray();   
            strSN=new String[17];              
            
            int start=0,part=0;
            
            for(int n=0;n<s.length(); n++)
            {
              if(c[n]=='@')
              {
                strSN[part++]=s.substring(start,n);
                start=n+1;
              }
            }     
            ani_step=Integer.parseInt(strSN[0]);
  
  }
  
  /**
   * Fills enemy slots 0 to 9 for the current floor from a 60-byte file of five 12-byte rows of
   * ASCII digits: kind, AI class, stage, step and row. The name joins the floor number and
   * chapter, so stage 5 in chapter 1 reads 2[1].en.
   */
  public void init_en()
  {
      byte[] by=get_bytes(Integer.toString((stage-1)/3 + 1) + "[" + chap + "]" + ".en",60);      
      for(int n=0;n<10;n++)
      {
            // Kind digit '1' gives sprite base 0, '2' gives 6 and '3' gives 12, matching the three
            // slot ranges of imgEnemy.
            e_k[n]=((by[n]-48)*6)-6;
            
            // Attack reach in steps: 6 for the kind that swings, 15 for the kind that shoots; kind
            // 12 gets no reach here.
            if(e_k[n]==6)
                e_rng[n]=6;
            else if(e_k[n]==0)
                e_rng[n]=15;        
                   
            // AI class 0 patrols back and forth and shoves the hero on contact; other classes take
            // random walks, may drop off ledges and rest.
            ai_class[n]=by[n+12]-48;
              
            e_stage[n]=by[n+24]-48;
            e_x[n]=by[n+36]-48;
            e_y[n]=by[n+48]-48;         
            e_ai_time[n]=2;
            e_att[n]=e_att_time[n]=e_ai[n]=e_dir[n]=e_y_gap[n]=e_ai_time[n]=e_mo[n]
                    =e_idx[n]=e_et[n]= e_tt[n]=e_mo_stop[n]=e_w_x[n]=e_w_y[n]=e_w_dir[n]=0;
            // Enemy hp grows 23 per chapter: kind 6 in chapter 1 starts with 30 + 6 + 23 = 59.
            e_hp[n]=e_max_hp[n]=30+e_k[n]+chap*23;
      }              
  }
          
  
  /**
   * Reads the 36-byte object file of the current floor: four 8-byte rows of ASCII digits (step,
   * row, kind, stage) followed by four digits for the scene trigger.
   */
  public void init_ob()
  {
      // Evaluated left to right, (stage-1)/3 + 1 adds before joining the string, so stage 4 in
      // chapter 0 reads 2[0].ob.
      byte[] by=get_bytes((stage-1)/3 + 1 + "[" + chap + "]" + ".ob",36);             
      o_x=new int[8];
      o_y=new int[8];
      o_k=new int[8];
      o_st=new int[8]; 
      for(int n=0;n<8;n++)
      {        
          // Only the first four passes fill sn_m, from bytes 32 to 35.
          if(n<4)
            sn_m[n]=by[n+32]-48;
          
          o_x[n]=by[n]-48;
          o_y[n]=by[n+8]-48;
          o_k[n]=by[n+16]-48;
          o_st[n]=by[n+24]-48;
              
      }
  }
  
  
  /**
   * Reads up to length bytes of a named resource into a new zero-filled array with a single read
   * call; bytes that call does not fill stay 0, and a missing resource or read error leaves the
   * whole array 0.
   */
  public byte[] get_bytes(String fin,int length) 
  {
      t_byte=null;
      t_byte=new byte[length];                          
      try
      {                                         
            InputStream in=this.getClass().getResourceAsStream("/"+fin);
            in.read(t_byte);     
            in.close();
      }
      catch(Exception e) {}
      return t_byte;            
  }     

  /**
   * Loads the 64-byte map file of the current stage into an 8x8 map, row by row. Cutscene stages
   * above 100 use their number alone, and four floors of chapter 2 reuse maps of other chapters:
   * stage 5 reads 14[0], stage 11 reads 8[0], stage 14 reads 11[1] and stage 20 reads 17[1].
   */
  public void make_map(int height,int width) 
  {
      System.gc();
      byte[] by=null; 
          String s = null;
              
          if(stage>100)
              s = String.valueOf(stage);
          else if(chap==2 && (stage-1)/3 == 1)
              s = (stage+9) + "[" + 0 + "]";
          else if(chap==2 && (stage-1)/3 == 3)
              s = (stage-3) + "[" + 0 + "]";
          else if(chap==2 && (stage-1)/3 == 4)
              s = (stage-3) + "[" + 1 + "]";
          else if(chap==2 && (stage-1)/3 == 6)
              s = (stage-3) + "[" + 1 + "]";
          else
              s = stage + "[" + chap + "]";

          by=get_bytes(s +".map",64);   
          // One byte per cell: k counts rows and n % width gives the column, so byte 9 of an
          // 8-wide map goes to map[1][1].
          map = new byte[height][width]; 

          int k=0;                       
            for (int n=0; n<width*height; n++)
            {
                if (n != 0 && n % width == 0)
                          k++;  
                      map[k][n % width]=by[n];
            }
      
      by=null;  // 메모리 반환
  }
  
  
  /**
   * Redraws the offscreen buffer from map: sky colour, side bars, then each cell's tile at
   * column*15 + START_X and row*16. A code maps to a tile by subtracting 49, with codes above 59
   * first moved down by 2, so '4' (52) draws imgTile[3] and 62 draws imgTile[11].
   */
  public void make_buf(int height,int width)
  {   
    buf_g.setColor(0x7EB5FF);
    buf_g.fillRect(0,0,128,128); 
    buf_g.drawImage(imgBar,0,0,20);
    buf_g.drawImage(imgBar2,124,0,20);
    int code;

    for (int k=0; k<height; k++)
    {
        for (int a=0; a<width; a++)
        {
              code=map[k][a];
              // 'A' (65) cells are left as sky.
              if(code != 65)
              {
                    // A '1' cell under a 53, 54 or 55 cell also gets tile 5 drawn first.
                    if(code==49)
                        if(map[k-1][a]==54 || map[k-1][a]==53 || map[k-1][a]==55)
                            buf_g.drawImage(imgTile[5],a*tile_size_x+START_X,k*tile_size_y,20);

                    // Codes 57 and 58 draw decoration imgDe[0] or imgDe[1] 9 pixels above the cell
                    // and then use tile 57 for the cell itself.
                    if(code>56 && code<59)                                                                              
                    {
                          buf_g.drawImage(imgDe[code-57],a*tile_size_x+4+START_X,k*tile_size_y-9,20);  
                          code=57;
                    }                                

                    if(code > 59) code -= 2;    
                    buf_g.drawImage(imgTile[code-49],a*tile_size_x+START_X,k*tile_size_y,20);    
              }
        }
    }
     
  }    

  /**
   * Cutscene variant of make_map: reads 90 bytes into a 10-row, 9-column map using the same file
   * naming.
   */
  public void make_map2() 
  {        
      System.gc();
      byte[] by=null; 
          String s = null;
              
          if(stage>100)
              s = String.valueOf(stage);
          else if(chap==2 && (stage-1)/3 == 1)
              s = (stage+9) + "[" + 0 + "]";
          else if(chap==2 && (stage-1)/3 == 3)
              s = (stage-3) + "[" + 0 + "]";
          else if(chap==2 && (stage-1)/3 == 4)
              s = (stage-3) + "[" + 1 + "]";
          else if(chap==2 && (stage-1)/3 == 6)
              s = (stage-3) + "[" + 1 + "]";
          else
              s = stage + "[" + chap + "]";

          by=get_bytes(s +".map",90);   
          map = new byte[10][9]; 

          int k=0;                       
            for (int n=0; n<90; n++)
            {
                if (n != 0 && n % 9 == 0)
                          k++;  
                      map[k][n % 9]=by[n];
            }
      
      by=null;  // 메모리 반환        
  }
  /**
   * Builds a 128x135 buffer for the 10x9 cutscene map, shifting tiles 11 pixels left and
   * decorations 15 pixels up; the cutscenes draw it lower on screen than the play buffer. The fill
   * larger than the image is clipped to it.
   */
  public void make_buf2()
  {   
    imgBuf=null;
    System.gc();
    try{imgBuf=Image.createImage(128,135);buf_g = imgBuf.getGraphics();}
    catch(Exception e){}
    buf_g.setColor(0x7EB5FF);
    buf_g.fillRect(0,0,176,200); 
    int code;

    for (int k=0; k<10; k++)
    {
        for (int a=0; a<9; a++)
        {
              code=map[k][a];
              if(code != 65)
              {
                    if(code==49)
                        if(map[k-1][a]==54 || map[k-1][a]==53 || map[k-1][a]==55)
                            buf_g.drawImage(imgTile[5],a*tile_size_x+START_X-11,k*tile_size_y,20);

                    if(code>56 && code<59)                                                                              
                    {
                          buf_g.drawImage(imgDe[code-57],a*tile_size_x+4+START_X-11,k*tile_size_y-15,20);  
                          code=57;
                    }                                

                    if(code > 59) code -= 2;    
                    buf_g.drawImage(imgTile[code-49],a*tile_size_x+START_X-11,k*tile_size_y,20);    
              }
        }
    }
     
  }    
       
  /**
   * Hit test for the hero's weapon at step x on row y, pushing in dir (+1 right, -1 left). The
   * first live, hittable enemy on this stage within two steps takes the hit and the method returns
   * 1, so one call hurts at most one enemy; 0 means a miss.
   */
  public int check_att(int x,int y,int dir)
  {
      for(int n=0;n<10;n++)
      {
          // Kind 12 enemies and enemies dropping off a ledge (negative e_dir) cannot be hit.
          if(e_stage[n]==stage && e_hp[n]>0 && e_k[n]!=12 && e_dir[n]>-1)
          {
              // Two steps either side: an enemy at step 10 is hit from steps 8 to 12.
              if(x>e_x[n]-3 && x<e_x[n]+3 &&  y==e_y[n])
              {                            
                // The push is skipped at the screen edges so the enemy stays inside steps 1 to 23.
                if(e_x[n]>1 && e_x[n]<23)
                  e_x[n]=e_x[n]+dir;                  
                // A negative e_att starts recoil in draw_screen: -1 slides the enemy once more to
                // the right, -3 once more to the left, and it then shows its hp bar before hunting
                // the hero.
                e_att[n]=dir-2;
                // Negative e_tt draws the hit spark on the next frame, and the -3 offset below
                // makes the recoil block in draw_screen run once.
                e_tt[n]=-3;
                e_y_gap[n]=-3;
                // Jump attacks (frames 13 and 14) deal a fixed 5; ground attacks deal w_dem.
                if(h_mo<13)
                  e_hp[n]-=w_dem;
                else
                  e_hp[n]-=5;    
                MPlay(3);
                // -10 starts the death countdown that draw_screen runs before removing the enemy
                // and granting mp.
                if(e_hp[n]<1) e_k[n]=-10;
                return 1;
              } 
          }
      }
      return 0;
  }
  
  /**
   * Loads the image on every call and draws it through gg, not the paint Graphics, so the picture
   * is not kept in memory; a missing image draws nothing.
   */
  public void draw_img(String s,int x,int y,int anchor)
  {
      try{gg.drawImage(Image.createImage("/" + s + ".png"),x,y,anchor);}catch(Exception e){}                
  }
  
  /**
   * Draws the hp bar (25 pixels at x 52) and the mp bar (30 pixels at x 94) in the bottom panel
   * through gg, each scaled by integer division, so hp 65 of 130 fills 12 pixels. The three marks
   * light at mp above 32, 65 and 98, the points where mp/33 reaches 1, 2 and 3 special levels.
   */
  public void draw_stat()
  {
      gg.setColor(0x5E0000);
      gg.fillRect(52,135,25,3);
      gg.fillRect(94,135,30,3); 
      gg.setColor(0xFF969F);
      gg.fillRect(52,135,25*h_hp/h_max_hp,1);
      gg.setColor(0xE70052);
      gg.fillRect(52,136,25*h_hp/h_max_hp,2);
          
      gg.setColor(0x6DCFF6);
      gg.fillRect(94,135,(30*mp/max_mp),1);
      gg.setColor(0x0080FF);
      gg.fillRect(94,136,(30*mp/max_mp),2);
          
      gg.drawImage(imgTTT2,101,132,20);
      gg.drawImage(imgTTT2,111,132,20);
      gg.drawImage(imgTTT2,121,132,20);
      if(mp>32) gg.drawImage(imgTTT,101,132,20);
      if(mp>65) gg.drawImage(imgTTT,111,132,20);
      if(mp>98) gg.drawImage(imgTTT,121,132,20);
      
  }
  
  /**
   * Draws num with the digit images, 4 pixels per digit; it handles at most three digits, so
   * values must stay between 0 and 999. 120 is drawn as 1, 2 and 0 at x-2, x+2 and x+6, while a
   * single digit is drawn at x.
   */
  public void draw_int(Graphics g,int num, int x, int y)
  {
      int k = 0;
      if(num/100>0)
        k=3;
      else if(num/10>0)
        k=2;
      else
        k=1;
      
      int[] digits = new int[k];
      if(k==3)
      { 
          digits[2] = num/100;
          digits[1] = num/10%10;
          digits[0] = num%10;
      }
      else if(k==2)
      {
          digits[1] = num/10;
          digits[0] = num%10;
      }
      else if(k==1)
      {
          digits[0] = num;
      }
      
      for(int n=k;n>0; n--)
      { 
        if(num<10)
            g.drawImage(imgNum[digits[n-1]],x+(4*(k-n)),y,20);
        else
            g.drawImage(imgNum[digits[n-1]],x+(4*(k-n))-2,y,20);
      }
  }
  
  /**
   * Starts a hunt when the enemy is awake (emote 4 marks a rest), hittable, on the hero's row, not
   * facing away and the hero is not in a doorway: e_mo 2 faces left, so it must be at or right of
   * him, and e_mo 0 faces right, so at or left. A hunt sets e_att 1 and shows emote 3 for 4
   * frames; otherwise e_att goes back to 0.
   */
  public void find_hero(int a,int g,int hh)
  {
        if(e_et[a]!=4 && e_k[a]!=12 && e_y[a]==h_y && h_mo!=12
                && ((e_mo[a]==2 && e_x[a]>=h_x) || (e_mo[a]==0 && e_x[a]<=h_x)))
        {
            e_att[a]=1;
            e_ai_time[a]=3;
            e_att_time[a]=1;  
            e_tt[a]=4;    
            e_et[a]=3; 
        }
        else
            e_att[a]=0;    
  }
  
  /**
   * Picks a new random behaviour for a wandering enemy. Class 0 enemies only get a direction when
   * standing. For the others, about one time in three the enemy stops: a third of those rest with
   * emote 4, the rest face a random way and show a random emote for 20 frames; otherwise it walks,
   * heading back toward the middle two times in three when its step is below 7 or above 17.
   */
  public void nor_ai(int a,int rx,int ry)
  {
        if(ai_class[a]!=0)
        {            
            if(get_rnd(3)==0)
            {                        
                if(get_rnd(3)==0)
                {
                    e_et[a]=4; 
                    // get_rnd(6) is -5 to 5, so the rest lasts 25 to 35 frames.
                    e_ai_time[a]=e_tt[a]=30+get_rnd(6);
                }
                else
                {                    
                e_mo_stop[a]=0;
                    if(e_x[a]<7)
                    {
                          if(get_rnd(3)==0)
                              e_mo[a]=2;
                          else
                              e_mo[a]=0;
                    }
                    else if(e_x[a]>17)
                    {                        
                          if(get_rnd(3)==0)
                              e_mo[a]=0;
                          else
                              e_mo[a]=2;
                    }
                    else
                    {                        
                          if(get_rnd(2)==0)                                
                              e_mo[a]=2;                               
                          else
                              e_mo[a]=0;   
                    }  

                    // get_rnd2 never returns a negative, so emote is 0 to 2, and 0 becomes 5.
                    int emote=get_rnd2(3);
                    if(emote==0)
                        emote=5;
                    e_et[a]=emote; 
                    e_tt[a]=5;
                    e_ai_time[a]=20;
                }
                // e_dir 0 makes act_en leave the enemy in place.
                e_dir[a]=0;
            }
            else
            {                
                    // e_dir 2 walks left with left-facing frames (e_mo 2), e_dir 4 walks right
                    // with e_mo 0.
                    if(e_x[a]<7)
                    {
                          if(get_rnd(3)==0)
                          {
                              e_dir[a]=2;
                              e_mo[a]=2;
                          }
                          else
                          {
                              e_dir[a]=4;
                              e_mo[a]=0;    
                          }
                    }
                    else if(e_x[a]>17)
                    {                        
                          if(get_rnd(3)==0)
                          {
                              e_dir[a]=4;
                              e_mo[a]=0;    
                          }
                          else
                          {
                              e_dir[a]=2;
                              e_mo[a]=2;
                          }
                    }
                    else
                    {                        
                          if(get_rnd(2)==0)
                          {
                              e_dir[a]=2;
                              e_mo[a]=2;
                          }
                          else
                          {
                              e_dir[a]=4;
                              e_mo[a]=0;  
                          }
                    }                                     
                // Walking enemies reconsider after 5 frames, stopped ones after 20.
                e_ai_time[a]=5;           
            }      
        }
        else if(e_dir[a]==0)
            e_dir[a]=4;        
  }
  
  /**
   * Contact test between the hero and enemy a, run from act_en; on contact it calls dec_hp and
   * returns 1. On the ground the hero must be within one step on the same row with y_gap 0. On a
   * ladder (h_mo 10) y_gap decides which row his body is nearest, so a climber between rows can
   * still be touched.
   */
  public int collision(int a)
  {
      if(h_mo != 10)
      {
          if(h_dem==0)
          {
              // Any jump or fall offset means the hero is in the air and passes over.
              if(h_x-e_x[a]<2 && h_x-e_x[a]>-2 && h_y==e_y[a] && y_gap==0)
              {
                  dec_hp(a);
                  return 1;
              }  
          }
      }
      else
      {
          // Climbing up, y_gap runs from 0 to -28 before h_y drops by two, so above -13 the hero
          // is still at h_y and below -24 nearly at h_y-2.
          if(h_dir==6)
          {
              if(h_y==e_y[a])
              {
                  if(h_dem==0)
                  {    
                    if(h_x-e_x[a]<2 && h_x-e_x[a]>-2 && y_gap>-13)
                    {
                        dec_hp(a);
                        return 1;
                    } 
                  }
              }
              else if(h_y-2==e_y[a] && h_dem==0)
              {
                    if(h_x-e_x[a]<2 && h_x-e_x[a]>-2 && y_gap<-24)
                    {
                        dec_hp(a);
                        return 1;
                    } 
              }
          }
          else if(h_dir==8)
          {
              // Climbing down, y_gap runs from 0 to 28 before h_y rises by two; large offsets are
              // compared with the row below and small ones with h_y.
              if(h_y+2==e_y[a])
              {
                  if(h_dem==0)
                  {    
                    if(h_x-e_x[a]<2 && h_x-e_x[a]>-2 && y_gap>35)
                    {
                        dec_hp(a);
                        return 1;
                    } 
                  }
              }
              else if(h_y==e_y[a] && h_dem==0)
              {
                    if(h_x-e_x[a]<2 && h_x-e_x[a]>-2 && y_gap<24)
                    {
                        dec_hp(a);
                        return 1;
                    } 
              }
          }      
      }
      return 0;
  }
  
  /**
   * Moves enemy n one step per frame in e_dir (2 left, 4 right, negative dropping). Walkers test
   * the footing ahead with check_map; class 0 turns back at gaps and at the screen edge, while
   * others either drop off or turn back with e_ai lowered by 3, which puts their next decision 3
   * frames later. Class 0 walkers also shove the hero on contact.
   */
  public void act_en(int n)
  {
                if(e_dir[n]==2)//left
                {
                    // At step 0 or 1 only class 0 enemies turn; others stay put until nor_ai picks
                    // a new direction.
                    if(e_x[n]<2)
                    {
                        if(ai_class[n]==0)
                        {
                          e_dir[n]=4;    
                        }                   
                    }
                    else
                    {
                        // check_map takes the step: an enemy at step 9 probes step 7, column 2,
                        // and a negative result means no footing.
                        int a=check_map(e_x[n]-2,e_y[n],2);
                        if(a<0)
                        {  
                            if(ai_class[n]==0)
                            {
                              e_dir[n]=4;                                
                              return;
                              
                            }
                            else
                            {                                    
                                // Dropping happens about one time in three and only from rows
                                // above 5, the bottom floor; e_dir -1 drops while drifting left.
                                if(get_rnd(3)==0 && e_y[n]<5)
                                    e_dir[n]=-1;  
                                else
                                {
                                    e_ai[n]-=3;
                                    e_dir[n]=4;
                                    e_mo[n]=0;
                                    return;
                                }                            
                            }
                        }                        
                        
                            
                        if(ai_class[n]==0)
                        {
                            if(god<100)    //적의 히어로 충돌
                            {
                                    // Contact pushes the hero two steps left unless he is on a
                                    // ladder; if check_map at h_x-1 then finds no footing, he
                                    // starts falling left with the matching falling frame (h_mo +
                                    // 7).
                                    if(collision(n)==1)
                                    {
                                            e_dir[n]=4;
                                            if(h_x>2)
                                            {
                                                    if(h_mo!=10)
                                                      h_x-=2;    
                                                    if(check_map(h_x-1,h_y,2)<0)
                                                    {
                                                        h_dir=-1; 
                                                        h_idx=0; 
                                                        if(h_mo<6)
                                                          h_mo+=7;
                                                        mo_stop=1;
                                                    }  
                                            }    
                                            
                                            // A hero walking right into the enemy stops, and a
                                            // sideways jump becomes a straight one (h_dir 10) so
                                            // it carries him no further.
                                            if(h_dir==4)  
                                              h_dir=0;                   
                                            else if(h_dir>11 && h_dir<19)       
                                              h_dir=10;
                                    }                              
                            }                            
                        }                        
                        // The enemy still takes its step after a collision; the turn applies from
                        // the next frame.
                        e_x[n]--;
                    }
                }
                else if(e_dir[n]==4)//right
                {
                    // Mirror of the left branch: the right edge is past step 22, and the probe is
                    // one step ahead.
                    if(e_x[n]>22)
                    {
                        if(ai_class[n]==0)
                        {
                          e_dir[n]=2;                                          
                        }                        
                    }
                    else
                    {
                        int a=check_map(e_x[n]+1,e_y[n],2);
                        if(a<0)
                        {                                                              
                            if(ai_class[n]==0)
                            {
                              e_dir[n]=2;         
                              return;
                              
                            }
                            else
                            {                                    
                                if(get_rnd(3)==0 && e_y[n]<5)
                                    e_dir[n]=-2;  
                                else
                                {
                                    e_ai[n]-=3;
                                    e_dir[n]=2;
                                    e_mo[n]=2;      
                                    return;
                                }                            
                            }
                        }                             
                        
                        
                        if(ai_class[n]==0)
                        {
                            if(god<100)    //적의 히어로 충돌
                            {
                                    if(collision(n)==1)
                                    {  
                                            e_dir[n]=2;
                                            if(h_x<22)
                                            {
                                                    if(h_mo!=10)
                                                      h_x+=2;                                       
                                                    if(check_map(h_x,h_y,2)<0)
                                                    {  
                                                        h_idx=0;  
                                                        h_dir=-2; 
                                                        if(h_mo<6)
                                                          h_mo+=7;  
                                                        mo_stop=1;
                                                    }
                                                    
                                            }   
                                            if(h_dir==2) 
                                              h_dir=0;    
                                            else if(h_dir>11 && h_dir<19)
                                              h_dir=10; 
                                    }
                            }              
                        }                        
                        e_x[n]++;
                    }                    
                }
                else if(e_dir[n]<0)//상하이동
                {
                    // Drop: e_y_gap grows 8 per frame, so on the fourth frame (24) the enemy moves
                    // down two rows. Below row 5 it leaves the floor and is removed (e_stage -1);
                    // otherwise it lands hunting with emote 1 if there is footing, or keeps
                    // falling from an offset of 10.
                    if(e_y_gap[n]>23)
                    {
                       e_y_gap[n]=0; 
                       e_y[n]+=2;
                       if(e_y[n]>5)
                       {  
                           e_stage[n] = -1;
                           return;

                       }
                       else
                       {
                          e_att[n]=1;   
                          e_et[n]=1;
                          e_tt[n]=5;
                          if(check_map(e_x[n]-1,e_y[n],2)>0)      
                            e_dir[n]=0;
                          else
                          {
                            e_att[n]=0;                                    
                            e_y_gap[n]+=10;                                    
                          }
                       }
                    }
                    else
                        e_y_gap[n]+=8;
                    
                    // While dropping the enemy also drifts one step per frame in the drop
                    // direction, within steps 1 to 23.
                    if(e_dir[n]==-1) //좌우이동
                    {
                        if(e_x[n]>1)
                          e_x[n]--;
                    }
                    else if(e_dir[n]==-2)
                    {
                        if(e_x[n]<23)
                          e_x[n]++;
                    }                       
                }    
  }
  
  /**
   * Runs each frame while enemy n hunts (e_att above 0). On the hero's row within e_rng steps it
   * starts an attack: kind 6 swings (e_w_dir ±19) and kind 0 shoots (±44), positive when aimed
   * left from the hero's right and negative when aimed right. Out of reach, a hunting enemy steps
   * toward him where there is footing. After 30 frames with the hero off its row or in a doorway
   * it gives up with emote 3.
   */
  public void att_hero(int n)
  {
        // Counts the frames of the hunt for the give-up test at the end.
        e_att_time[n]++;
        // An attack already running (e_w_dir not 0) blocks a new one.
        if(e_y[n]==h_y && e_w_dir[n]==0 && h_mo!=12)
        {
            if(e_x[n]>=h_x)
            {
                // Hero at step 10 and a shooter with reach 15 at step 20: 20 - 10 = 10 is under
                // 15, so it fires from step 19.
                if(e_x[n]-h_x<e_rng[n])
                {
                    e_att[n]=11;
                    e_mo[n]=4;
                    e_idx[n]=1; 
                    e_mo_stop[n]=1;  
                    e_dir[n]=0;
                    e_w_x[n]=e_x[n]-1;
                    e_w_y[n]=e_y[n];
                    if(e_k[n]==6)
                      e_w_dir[n]=19;
                    else if(e_k[n]==0)
                      e_w_dir[n]=44;          
                }
                else
                {
                      // Approach needs e_att exactly 1; 11 and 12 mean an attack is running.
                      if(e_att[n]==1 && check_map(e_x[n]-2,e_y[n],2)>=0)
                      {
                          e_x[n]--; 
                          e_mo[n]=2;      
                      }
                }
            }
            else if(e_x[n]<=h_x)
            {
                    if(h_x-e_x[n]<e_rng[n])
                    {
                            e_att[n]=12;    
                            e_dir[n]=0;    
                            e_mo[n]=4;
                            e_idx[n]=0;
                            e_mo_stop[n]=1;
                            e_w_x[n]=e_x[n]+1;
                            e_w_y[n]=e_y[n];     
                            if(e_k[n]==6)
                              e_w_dir[n]=-19;       
                            else if(e_k[n]==0)
                              e_w_dir[n]=-44;
                    }
                    else
                    {
                        if(e_att[n]==1 && check_map(e_x[n]+1,e_y[n],2)>=0)
                        {
                            e_x[n]++;
                            e_mo[n]=0;   
                        }
                    }
            }
        }      
        
        if(e_att_time[n]>30 && (e_y[n]!=h_y || h_mo==12))
        {
            e_att_time[n]=0;
            e_att[n]=0;  
            e_et[n]=3;                                            
        }
  }

  /**
   * Hit test for an enemy attack at step w_a on row w_b; xy gives the reach and its sign the
   * direction, positive for attacks travelling left. A hit pushes the hero one step away from the
   * attacker, takes hp through dec_hp unless he is glowing (god 100 or more), and starts a fall if
   * he loses footing.
   */
  public void check_h(int w_a,int w_b,int xy,Graphics g,int n)
  {
            int push=0;  
            // No hit while the hero is still blinking from an earlier one.
            if(h_dem==0)          //맞은 상태 아닐때
            {  
                if(w_b==h_y)          //일직선
                {
                      // A falling hero (negative h_dir) cannot be hit.
                      if(h_dir>-1)
                      {                                      
                          if(h_mo!=10)
                          {
                                if(xy>0)
                                {                                                                                  
                                      // For positive xy the hit span is h_x-xy-1 to h_x+xy: with
                                      // xy 2 and the hero at step 10, an attack at steps 7 to 12
                                      // hits. y_gap above -10 means the hero is not high in a
                                      // jump.
                                      if(h_x+xy>=w_a && h_x-xy-1<=w_a && y_gap>-10)
                                        push=-2;
                                }
                                else
                                {                                        
                                      // For negative xy the span is h_x+xy to h_x-xy: xy -5 hits
                                      // steps 5 to 15 around step 10.
                                      if(h_x+xy<=w_a && h_x-xy>=w_a && y_gap>-10)
                                        push=2;
                                }
                          }
                          else
                          {
                              // On a ladder, going down tolerates y_gap under 12 and going up
                              // y_gap above -13, so a climber is hit only near his own row.
                              if(h_dir==8)
                              {
                                  if(xy>0)
                                  {                                                                                  
                                        if(h_x+xy>=w_a && h_x-xy-1<=w_a && y_gap<12)
                                          push=-2;
                                  }
                                  else
                                  {                                        
                                        if(h_x+xy<=w_a && h_x-xy>=w_a && y_gap<12)
                                          push=2;
                                  }
                              }
                              else
                              {
                                  if(xy>0)
                                  {                                                                                  
                                        if(h_x+xy>=w_a && h_x-xy-1<=w_a && y_gap>-13)
                                          push=-2;
                                  }
                                  else
                                  {                                        
                                        if(h_x+xy<=w_a && h_x-xy>=w_a && y_gap>-13)
                                          push=2;
                                  }
                              }
                          }
                          
                          // push is ±2, halved below into a one-step push away from the attacker.
                          // The shot is moved off screen (e_w_x -10) so it hits only once.
                          if(push!=0)                           
                          {
                              e_w_x[n]=-10;
                              // A glowing hero still consumes the shot but takes no damage.
                              if(god<100)    //히어로와 충돌
                              {
                                    dec_hp(n);                                    
                                    // The push is skipped near the edges and for jump and ladder
                                    // frames 6 to 10, so jumpers and climbers stay in place.
                                    if(h_x>1 && h_x<23)   
                                        if(h_mo<6 || h_mo>10)
                                            h_x+=(push>>1);      
                                    // Positive xy pushed him left, so footing is tested behind him
                                    // at h_x-1; negative xy tests at his own step.
                                    if(xy>0)    
                                    {
                                        if(check_map(h_x-1,h_y,2)<0)
                                        {    
                                            h_dir=-1; 
                                            h_idx=0; 
                                            if(h_mo<6)
                                              h_mo+=7;
                                            mo_stop=1;
                                        }
                                    }
                                    else if(check_map(h_x,h_y,2)<0)
                                    {    
                                        h_dir=-2; 
                                        h_idx=0; 
                                        if(h_mo<6) 
                                          h_mo+=7;
                                        mo_stop=1;                              
                                    }                                                     
                                    // As with a shove, walking stops and a sideways jump becomes a
                                    // straight one.
                                    if(h_dir==4 || h_dir==2)                                
                                      h_dir=0;   
                                    else if(h_dir>11 && h_dir<19)
                                      h_dir=10;        
                              }
                          }
                      } 
                }
            }      
  }

  /**
   * Applies one enemy hit: 20 hp for kind 6 and 15 otherwise, shows a hit spark through gg, starts
   * the 6-frame blink (h_dem 6) that blocks further hits, and redraws the hp bar.
   */
  public void dec_hp(int n)
  {             
            if(e_k[n]==0)
                h_hp-=15;
            else if(e_k[n]==6)
                h_hp-=20;
            else
                h_hp-=15;  
            
            gg.drawImage(imgEff,h_x*move_gap_x+START_X,h_y*tile_size_y+y_gap+9,33);    
            h_dem=6;
            draw_stat();
            
            // At 0 hp, h_dem 99 marks dying and m_mode becomes the frame counter draw_screen uses
            // to start game over 10 frames later.
            if(h_hp<=0)
            {
                h_hp=0;
                h_dem=99;                        
                m_mode=0;
            }
            MPlay(3);   
  }
  
  /**
   * Redraws the two potion counts in the bottom panel through gg, clearing each 5x7 digit box
   * first.
   */
  public void draw_pt()
  {
            gg.setColor(0);
            gg.fillRect(10,134,5,7);
            gg.fillRect(25,134,5,7);
            draw_int(gg,pt[0],11,135); 
            draw_int(gg,pt[1],26,135);
  }

  /**
   * Draws the objects of the current stage; kind k uses imgOB[k-1] and kind 0 (taken) draws
   * nothing.
   */
  public void draw_ob(Graphics g)
  {
        for(int n=0;n<8;n++)
        {
            if(stage==o_st[n])
            {
                if(o_k[n]!=0)
                    g.drawImage(imgOB[o_k[n]-1],o_x[n]*move_gap_x,o_y[n]*tile_size_y+5,33);   
            }
        }
  }
  
  /**
   * Play frame: copies the tile buffer, draws objects and the hero, then for each enemy on this
   * stage draws it and runs its emote, attack, recoil, AI and movement, and finally moves and
   * draws the hero's weapon. Because the enemy logic lives here, enemies advance once per painted
   * frame.
   */
  public void draw_screen(Graphics g) // 화면 표시
  {          
            g.drawImage(imgBuf,0,0,20); 
            draw_ob(g);
         
            // Even h_dem shows the hero, so during the 6-frame blink he appears every other frame;
            // 99 (dying) is odd and takes the death branch.
            if(h_dem%2==0)
                g.drawImage(imgHero[h_idx+h_mo],h_x*move_gap_x+START_X,h_y*tile_size_y+5+y_gap,33);   
            else if(h_dem==99)
            {
                g.drawImage(imgHero[15],h_x*move_gap_x+START_X,h_y*tile_size_y+5+y_gap,33);  
                // m_mode counts death frames; the tenth starts game over the same way as falling
                // off the floor.
                m_mode++;
                if(m_mode==10)
                {
                    h_dir=100; 
                    ani_step=0;
                    state=-100; 
                    del_img(11); 
                    MPlay(1);                        
                    call_vib(1000);
                }
                
            }
            
            // The walk toggle flips each frame unless the pose is frozen.
            if(mo_stop==0)
            {
                if(h_idx == 0) h_idx=1;       
                else if(h_idx == 1) h_idx=0;
            }                             
                    
            // Glow rings rise 4 pixels a frame from -10 and -6 to 10, where they are hidden and
            // restart, so the two rings alternate.
            if(god>99)       
            {
                        if(w_y2!=-10)
                            g.drawImage(imgFF,h_x*move_gap_x+START_X,h_y*tile_size_y-w_y2+y_gap,33);
                        if(w_y1!=-10)
                            g.drawImage(imgFF,h_x*move_gap_x+START_X,h_y*tile_size_y-w_y1+y_gap,33);
                        w_y2+=4;
                        w_y1+=4;        
                        if(w_y2==10)
                            w_y2=-10;
                        if(w_y1==10)
                            w_y1=-10;
                        god++;
                        // Levels 1 and 2 and potions end the glow once god passes 110: god 100
                        // gives 11 frames, god 107 gives 4. A pending special then starts its
                        // attack through state 33; a potion has special 0 and just drops the glow
                        // image.
                        if(god>110 && god<200)
                        {
                            god=0;        
                            if(special!=0)
                            {
                                state=33;
                            }
                            else  
                              imgFF=null;
                        }  
                        else if(god>264)
                        {
                            // Level 3 runs from 200 to 265, a span in which god is never under 100
                            // so enemy hits do nothing, and ends without an attack.
                            god=0;        
                            imgFF=null;    
                            System.gc();                            
                            special=0;
                        }   
                        
            }
        
            // Only the blink counts down; 99 stays until game over.
            if(h_dem != 0 && h_dem<10) h_dem--;                            
                    
        // Enemy pass: live enemies of this stage on rows up to 6 first, then hunters on other
        // screens, then the death animation.
        for(int n=0;n<10;n++)
        {
            if(e_stage[n]==stage && e_k[n]>-1 && e_y[n]<7)
            {    
                // Kind 12 has no direction frames, so only the toggle is added.
                if(e_k[n]!=12)
                    g.drawImage(imgEnemy[e_k[n]+e_mo[n]+e_idx[n]],e_x[n]*move_gap_x+START_X,e_y[n]*tile_size_y+5+e_y_gap[n],33);
                else
                    g.drawImage(imgEnemy[e_k[n]+e_idx[n]],e_x[n]*move_gap_x+START_X,e_y[n]*tile_size_y+5+e_y_gap[n],33); 
                
                // e_tt above 0 times an emote: e_et 4 bobs without a bubble, 5 is an empty bubble,
                // others show icon e_et-1 in a bubble; row 1 draws 8 pixels lower to stay on
                // screen.
                if(e_tt[n]>0)
                {                                        
                    int h_gap=0;
                    if(e_y[n]==1) h_gap=8;
                     
                    if(e_et[n]!=0)
                    {                                                                
                        if(e_et[n]!=4){                            
                              g.drawImage(imgE_box,e_x[n]*move_gap_x+8+START_X,e_y[n]*tile_size_y-16+e_y_gap[n]+h_gap,33);    
                              if(e_et[n]!=5)
                                g.drawImage(imgE[e_et[n]-1],e_x[n]*move_gap_x+8+START_X,e_y[n]*tile_size_y-20+e_y_gap[n]+h_gap,33);
                        }
                        else
                            g.drawImage(imgE[e_et[n]-1],e_x[n]*move_gap_x+6+START_X,e_y[n]*tile_size_y-16+e_tt[n]%2*4+e_y_gap[n]+h_gap,33);
                    }      
                    e_tt[n]--;
                }
                else if(e_tt[n]<0)
                {             
                    // A negative e_tt shows the hit spark for one frame.
                    g.drawImage(imgEff,e_x[n]*move_gap_x+START_X,e_y[n]*tile_size_y+e_y_gap[n]+4,33);  
                    e_tt[n]=0;
                }

                if(e_mo_stop[n]==0)
                {
                    if(e_idx[n] == 0) e_idx[n]=1;       
                    else if(e_idx[n] == 1) e_idx[n]=0;
                }       
                
                // Shot aimed left: e_w_dir counts down from 44, and while it is above 20 the shot
                // moves 2 steps a frame and is hit-tested. At 32, 12 frames in, the enemy resumes
                // hunting and walking left; below 22 the attack ends, letting att_hero fire again.
                if(e_w_dir[n]>20)
                {
                    e_w_dir[n]--;
                    if(e_w_x[n]>0)
                    {
                        e_w_x[n]-=2;     
                        g.drawImage(imgBim,e_w_x[n]*move_gap_x+START_X,e_w_y[n]*tile_size_y-5,33);           
                        check_h(e_w_x[n],e_w_y[n],2,g,n);
                    }
                    
                    if(e_w_dir[n]<22    )
                            e_w_dir[n]=0;
                    else if(e_w_dir[n]==32)
                    {
                        if(e_dir[n]>-1)
                          e_att[n]=1;
                        e_mo[n]=2;
                        e_mo_stop[n]=0;
                    }
                }
                else if(e_w_dir[n]<-20)
                {
                    // Mirror for a shot aimed right, counting up from -44; it moves only while
                    // inside the screen.
                    e_w_dir[n]++;
                    if(e_w_x[n]<23 && e_w_x[n] > 0)
                    {
                        e_w_x[n]+=2;       
                        g.drawImage(imgBim,e_w_x[n]*move_gap_x+START_X,e_w_y[n]*tile_size_y-5,33); 
                        check_h(e_w_x[n],e_w_y[n],-2,g,n);
                    }
                    if(e_w_dir[n]>-22)
                            e_w_dir[n]=0;
                    else if(e_w_dir[n]==-32)
                    {
                        if(e_dir[n]>-1)
                          e_att[n]=1;
                        e_mo[n]=0;
                        e_mo_stop[n]=0;
                    }
                }   
                else if(e_w_dir[n]<20 && e_w_dir[n]>0)
                {
                    // Swing aimed left: counting down from 19, the swing image shows at 18 to 16
                    // and hits only at 18; at 12 the enemy walks again, at 6 it hunts again unless
                    // recoiling, and below 3 the attack ends.
                    e_w_dir[n]--;
                    if(e_w_dir[n]<3)
                            e_w_dir[n]=0;
                    else if(e_w_dir[n]==6)
                    {                        
                        if(e_dir[n]>-1 && e_att[n]>-1)
                          e_att[n]=1;
                    }            
                    else if(e_w_dir[n]==12)
                    {
                        e_mo[n]=2;
                        e_mo_stop[n]=0;
                    }
                    else if(e_w_dir[n]>15)
                    {
                        if(e_w_dir[n]==18)
                        {
                              check_h(e_w_x[n],e_w_y[n],5,g,n);  
                        }
                        g.drawImage(imgE_att[0],e_x[n]*move_gap_x-13+START_X,e_y[n]*tile_size_y+e_y_gap[n],33);     
                    }
                }   
                else if(e_w_dir[n]>-20)
                {
                    // Mirror for a swing aimed right, counting up from -19.
                    e_w_dir[n]++;
                    if(e_w_dir[n]>-3)
                            e_w_dir[n]=0;
                    else if(e_w_dir[n]==-6)
                    {
                        if(e_dir[n]>-1 && e_att[n]>-1)
                          e_att[n]=1;
                    }
                    else if(e_w_dir[n]==-12)
                    {
                        e_mo[n]=0;
                        e_mo_stop[n]=0;
                    }
                    else if(e_w_dir[n]<-15)
                    {
                        if(e_w_dir[n]==-18)
                        {
                              check_h(e_w_x[n],e_w_y[n],-5,g,n);     
                        }
                        g.drawImage(imgE_att[1],e_x[n]*move_gap_x+13+START_X,e_y[n]*tile_size_y+e_y_gap[n],33);   
                    }
                }  

                // Recoil after check_att or the special attack set e_y_gap -3: this frame it
                // returns to 0 and the enemy slides one step, right when e_att is -1 and left
                // otherwise. Without footing it starts dropping that way; with footing e_att -6
                // begins the hp-bar countdown.
                if(e_y_gap[n]!=0 && e_dir[n]>-1)
                {
                    e_y_gap[n]+=3;
                    if(e_att[n]==-1)
                    {
                          if(e_x[n]<23)
                            e_x[n]++;
                    }
                    else if(e_x[n]>1)
                        e_x[n]--;
                    if(check_map(e_x[n],e_y[n],2)<0)
                    {  
                        if(e_att[n]==-1) 
                          e_dir[n]=-2;
                        else
                          e_dir[n]=-1;
                        
                        e_att[n]=0;
                        e_tt[n]=0;
                    }
                    else
                    {
                        e_tt[n]=2;
                        e_att[n]=-6;            
                    }
                    e_et[n]=0;
                }
                    
                // e_ai counts frames of wandering; once it reaches e_ai_time the enemy first looks
                // for the hero and, if it finds none, nor_ai picks new behaviour and the counter
                // restarts.
                if(e_dir[n]>-1 && e_att[n]>-1)
                {
                    e_ai[n]++;
                    if(e_ai[n]>=e_ai_time[n] && e_att[n]==0)
                    {                         
                        find_hero(n,0,0);
                        if(e_att[n]==0)
                        {
                          nor_ai(n,0,0);
                          e_ai[n]=0;
                        }
                    }
                }
                
                // e_att 0 wanders and then looks for the hero, above 0 hunts, and below 0 is the
                // recoil countdown.
                if(e_att[n]==0)                                                                      
                {                                                            
                    act_en(n);         
                    if(e_dir[n]>-1)                                        
                      find_hero(n,0,0);
                }
                else if(e_att[n]>0)
                {
                    if(e_dir[n]>-1)
                      att_hero(n);  
                }
                else
                {
                    // Recoil: e_att climbs each frame while a 15-pixel hp bar scaled by
                    // e_hp/e_max_hp shows above the enemy; from -6 that is five frames, and on
                    // reaching -1 the enemy switches to hunting (1).
                    int h_gap=0;
                    if(e_y[n]==1) h_gap=10;  
                    e_att[n]++;
                    g.setColor(0xFFFF00);
                    g.fillRect(e_x[n]*move_gap_x-7+START_X,e_y[n]*tile_size_y-26+h_gap,15,3);
                    g.setColor(0xFF0000);
                    g.fillRect(e_x[n]*move_gap_x-7+START_X,e_y[n]*tile_size_y-26+h_gap,15*e_hp[n]/e_max_hp[n],3);
                    g.setColor(0);
                    g.drawRect(e_x[n]*move_gap_x-7+START_X,e_y[n]*tile_size_y-26+h_gap,15,3);
                    if(e_att[n]==-1)
                      e_att[n]=1;
                }
            }
            else if(e_k[n]>-1)
            {
                // A hunter on another screen of the floor keeps walking toward the hero's screen
                // and enters it at the near edge: one on a higher stage walks left and appears at
                // step 23, one on a lower stage appears at step 1. It gives up once the hero
                // leaves its row.
                if(e_att[n]!=0)
                {
                    if(e_y[n]!=h_y)
                    {
                        e_att[n]=0;
                        e_w_dir[n]=0;  
                        e_mo[n]=2;
                    } 
                       
                    
                    if(e_stage[n]>stage)
                    {
                        e_x[n]--;
                        if(e_x[n]<2)
                        {
                            e_x[n]=23;     
                            e_w_dir[n]=0;
                            e_att[n]=0;  
                            e_mo[n]=2;
                            e_stage[n]=stage;     
                              
                        }
                    }
                    else
                    {
                        e_x[n]++;
                        if(e_x[n]>22)
                        {
                            e_x[n]=1;    
                            e_w_dir[n]=0;
                            e_att[n]=0;  
                            e_mo[n]=0;    
                            e_stage[n]=stage;    
                        }                
                    }
                }
            }
            else if(e_k[n]<0 && e_stage[n]>0)
            {
                // Death: e_k counts up from -10; -9 and -8 show imgDead[1], -7 and -6 show
                // nothing, -5 and -4 show imgDead[0], and at -4 the enemy is removed and the hero
                // gains 7 mp up to max_mp.
                e_k[n]++;
                if(e_k[n]<-7)
                {
                    g.drawImage(imgDead[1],e_x[n]*move_gap_x+START_X,e_y[n]*tile_size_y+7+e_y_gap[n],33);             
                }
                else if(e_k[n]>-6)
                {
                    g.drawImage(imgDead[0],e_x[n]*move_gap_x+START_X,e_y[n]*tile_size_y+7+e_y_gap[n],33);             
                    if(e_k[n]==-4)    
                    { 
                        e_stage[n]=-1;
                        mp += 7;
                        if(mp>max_mp)
                            mp=max_mp;
                        draw_stat();
                    }
                }
            }            
        }           
        
        // hit is 1 when check_att struck an enemy this frame.
        int hit=0;
      
         if(w_dir != 0) //dir 방향 rng 범위
          {
                if(w_dir > 0)
                {
                      // Thrown weapon going out (w_dir under 10) moves 2 steps a frame and turns
                      // back on a hit or once w_dir exceeds w_rng. Level 2 flies for w_dir 1, 2
                      // and 3, six steps in all, then returns 2 steps a frame until within 2 steps
                      // of the hero, where w_dir -1 plus the increment below ends the throw at 0.
                      if(w_rng > 1) // 드는 아이템이면 
                      {
                          if(w_dir<10)
                          {
                            w_x+=2; 
                            hit=check_att(w_x,w_y,1); 
                              if(w_dir>w_rng || hit>0)     
                              {
                                  w_dir=10;
                                      if(h_dir!=8 && h_dir!=6)
                                        h_mo=0;  
                                      if(h_dir!=-1 && h_dir!=-2)
                                        mo_stop=0;
                              }     
                          }
                          else
                          {
                              w_x-=2;
                              if(w_x<=h_x+2) 
                                w_dir=-1;
                          }
                          w_dir++;   

                      }
                      else
                      {
                          // Melee tests one step ahead once and ends at once; the swing image
                          // still shows this frame.
                          hit=check_att(w_x+1,w_y,1);  
                            w_dir=0;      
                            // Restores the standing frame unless on a ladder or in a jump, and
                            // unfreezes the walk toggle unless falling.
                            if(h_dir!=8 && h_dir!=6)
                              h_mo=0;   
                            if(h_dir!=-1 && h_dir!=-2)   
                              mo_stop=0; 
                      }      
                      
                      if(h_mo==11)
                          h_mo=0;   
                                
                }   
                else
                {
                      // Mirror for throws to the left, with w_dir counting down and -10 marking
                      // the return.
                      if(w_rng > 1)
                      {
                          if(w_dir>-10)
                          {
                            w_x-=2;
                            hit=check_att(w_x,w_y,-1);
                                if(-w_dir>w_rng || hit>0)
                                {
                                    w_dir=-10;
                                        if(h_dir!=8 && h_dir!=6)
                                          h_mo=2; 
                                        if(h_dir!=-1 && h_dir!=-2)
                                          mo_stop=0;
                                }
                          }
                          else
                          {
                              w_x+=2;
                              if(w_x>=h_x-2) 
                                w_dir=1;
                          }                                                  

                      if(h_mo==12 && h_dir!=0)
                          h_mo=2;
                      w_dir--;
                      }
                      else
                      {
                          hit=check_att(w_x-1,w_y,-1);  
                            w_dir=0;    
                            if(h_dir!=8 && h_dir!=6)
                              h_mo=2;  
                            if(h_dir!=-1 && h_dir!=-2)
                              mo_stop=0;
                      }    
                      
                }
                
                // Thrown weapons draw at w_x on the hero's row; melee draws beside the hero by
                // facing, frame 0 facing right and 2 facing left.
                if(w_rng>1) 
                    g.drawImage(imgThrown,w_x*move_gap_x+START_X,h_y*tile_size_y+y_gap+1,33);                                        
                else
                {
                    if(h_mo==0)                                        
                      g.drawImage(imgMelee[0],w_x*move_gap_x+START_X+4,h_y*tile_size_y+y_gap,33);                                   
                    else if(h_mo==2)
                      g.drawImage(imgMelee[1],w_x*move_gap_x+START_X-4,h_y*tile_size_y+y_gap,33);   
                }
          }
  } 

  /**
   * Draws the frame for the current screen and, for play and the scripted scenes, also advances
   * their logic, so it must run once per tick; run forces that with serviceRepaints.
   */
  public void paint(Graphics g) 
  {   
      if(screen==10)      
      {                  
            if(state==1)
            {
                draw_screen(g);   
                
                // The bottom panel is drawn only while p_mode is not 2; draw_stat and draw_pt
                // redraw its parts when values change. p_mode 0, a fresh start, then plays the
                // start banner, while 100, a return from a menu or from being hidden, resumes at
                // once.
                if(p_mode!=2)
                {
                        g.setColor(0);
                        g.fillRect(0,130,128,31);
                        draw_img("ui", 0, 128, 20);                                 
                        g.drawImage(imgROp,123,btn_y,24);     
                        g.drawImage(imgPause,5,btn_y,20);     
                        draw_pt();
                        draw_stat();
            
                        if(p_mode==0) 
                            state=0;
                        p_mode=2;
                        System.gc();
                }
                
                
                // While the hero stands in the shop doorway, msg "shop" shows its banner.
                if(msg!=null)
                {
                    gg.setColor(0xA57300);
                    gg.fillRect(0,104,128,24);
                    gg.drawImage(imgConCon,0,104,20);
                    gg.setColor(0xffffff);
                    if(msg=="shop")
                        gg.drawString("Item Shop : i Key",64,115,17);
                }
            }
            else if(state==0)
            {
                // Start banner: two pictures at frames 3 and 7, then at frame 11 motion is reset
                // and play begins.
                ani_step++;     
                
                if(ani_step==3) 
                  draw_img("go",54,51,17);
                if(ani_step==7)
                  draw_img("go",74,68,17);
                  
                if(ani_step==11)
                {   
                  tmp_move=auto_move=0;
                  key_pp = false;
                  sadari=0;
                  h_idx=h_mo=h_dir=h_dem=y_gap=mo_stop=0;                    
                  System.gc();  
                  state=1;                       
                }                                
            }
            else if(state==33)
            {
                // Special attack setup: both shots start at the hero, w_x for the left or single
                // shot and w_x1 for the right one.
                screen=20;
                w_x=w_x1=h_x;
                w_y=w_y1=h_y;                                                      
                imgFF = null;  
                load_img(20);
                ani_step=0;
            }
            else if(state==-100)
            {
                // Game over: black bars close from top and bottom 10 pixels a frame for five
                // frames, the two words appear at frames 5 and 10, and frame 11 returns to the
                // menu with the cursor on entry 1.
                g.setColor(0x000000);   
                if(ani_step<5)
                {
                    g.fillRect(0,0,128,ani_step*10);
                    g.fillRect(0,128-ani_step*10,128,ani_step*10);
                }
                else if(ani_step==5)
                {
                    draw_img("game",54,55,3);
                }
                else if(ani_step==10)
                    draw_img("over",74,72,3);
                else if(ani_step==11)
                {
                    goto_menu();
                    m_mode=1;
                    return;
                }
                ani_step++;   
            }
            else if(state==10)
            {
               // Once the item popup is drawn, the loop stops at frame 2 and waits for a key.
               ani_step++;
               if(ani_step==2)
                  game_on=false;
               
            }                 
      }
      else if(screen==20)
      {
          // a is the push direction for the enemy being checked, cleared after each hit.
          int a=0;
          
         // Level 1 fires one shot the way the hero faces (frame 2 faces left); level 2 fires both
         // ways at once. Shots move 2 steps per tick.
         if(special==1)
         {
               if(h_mo==2)
               {
                   w_x-=2;
                   w_dir=-1;
                   g.drawImage(imgPil,w_x*move_gap_x+START_X-3,w_y*tile_size_y+4,33);                                     
               }
               else
               {
                   w_x+=2;
                   w_dir=1;
                   g.drawImage(imgPil,w_x*move_gap_x+START_X+3,w_y*tile_size_y+4,33);                                     
               }
         }
         else if(special==2)
         {
               w_x-=2;
               w_x1+=2;
               w_dir=0;
               g.drawImage(imgPil,w_x*move_gap_x-4+START_X,w_y*tile_size_y+4,33);   
               g.drawImage(imgPil,w_x1*move_gap_x+4+START_X,w_y*tile_size_y+4,33);                                 
         }
         // This screen ticks every 6 ms; after 10 frames damage lands at once on each live enemy
         // of kind 0 or 6 on the hero's row and on a shot's side, then play resumes.
         if(ani_step>10)
         {
                for(int n=0;n<12;n++)
                { 
                    if(stage==e_stage[n] && e_y[n]==w_y && e_k[n]>-1 && e_k[n]<12 && special<3)
                    {
                          if((w_dir==-1 || w_dir==0) && h_x>=e_x[n])
                          { 
                            a=-1;
                            MPlay(3);
                          }
                          else if((w_dir==1 || w_dir==0) && h_x<=e_x[n])
                          { 
                            a=1;
                            MPlay(3);
                          }
                    }
                    if(a!=0)    
                    {
                        if(a==1)
                        {
                            if(e_x[n]<23)
                            { 
                                e_x[n]+=a;   
                                e_y_gap[n]=-3;
                            }
                        }
                        else
                        {
                            if(e_x[n]>0)
                            { 
                                e_x[n]+=a;   
                                e_y_gap[n]=-3;
                            }
                        }
                            e_att[n]=a-2;
                            e_tt[n]=-1;
                            // Level 1 deals 31 and level 2 deals 51; the -1 or -3 e_att starts the
                            // same recoil as a weapon hit.
                            e_hp[n]-=(special-1)*20+31;
                            if(e_hp[n]<1) 
                                e_k[n]=-10;
                            a=0;                                    
                     }
                    
                }            
                
                w_dir=0;
                state=1;
                del_img(20);
                draw_stat();
                screen=10;
                special=0;
         }  
      }
      else if(screen==2)
      {
          // Main menu: menu_mode 0 shows five bars and menu_mode 1 two, 16 pixels apart, with the
          // cursor bar in yellow, so m_mode 2 highlights the bar at y 70.
          g.drawImage(imgLogo,0,0,20);     
          g.setColor(0);
          g.fillRect(0,150,128,11);
          // On its first frame the menu stops the loop, so later frames come only from key
          // repaints.
          if(ani_step==1)
          {
              game_on=false;
              ani_step++;
          }
          g.setColor(0xCFCFCF);
          
          
          if(menu_mode==0)
          {
                for(int n=0;n<5;n++)
                  g.fillRect(69,38+n*16,58,12);
                                                                                  
                g.setColor(0xF9F900);
                g.fillRect(69,38+m_mode*16,58,12);
                g.drawImage(imgOk,123,btn_y,24); 
                g.drawImage(imgLPlay,5,btn_y,20);
          } 
          else if(menu_mode==1)
          {                
                for(int n=0;n<2;n++)
                  g.fillRect(69,38+n*16,58,12);
                                                                                  
                g.setColor(0xF9F900);
                g.fillRect(69,38+m_mode*16,58,12);
                g.drawImage(imgOk,123,btn_y,24); 
                g.drawImage(imgOp,5,btn_y,20);
          }

          
          g.drawImage(imgMM,54,35,20);
      }       
      else if(screen==100)
      {              
        // In-game menu: cursor rows 12 pixels apart from m_mode 1, so entry 1 sits at y 52, plus
        // the current sound setting.
        g.setColor(0);
        g.fillRect(0,150,128,11);

        draw_mback(g);
                  
        g.drawImage(imgPT, 22, 51, 20);
        g.drawImage(imgCheck,11,m_mode*12+40,20);          
  
        if(vol==0)
            g.drawImage(imgOff, 93, 77, 20);
        else
            g.drawImage(imgOn, 74, 77, 20);    
        
        g.drawImage(imgOk, 123, btn_y, 24); 
      }
      else if(screen==51)
      {
        // Shop: m_mode picks buy, info or exit (the box at y 26, 36 or 46) and ani_step the item
        // (x 22 plus 17 per item), with that item's price and the gold held below.
        g.drawImage(imgPT, 64, 2, 17);     
        g.setColor(0); 
        g.fillRect(0,150,128,11);
        g.setColor(0xFFFFFF);  
        g.drawRect(87,m_mode*10+26,24,8);
        g.fillRect(17*ani_step+22,72,14,14);
        g.drawImage(imgOk,123,btn_y,24); 
        
        for(int n=0;n<5;n++)
            g.drawImage(imgHero[n],17*n+29,79,3);         
        
        draw_int(g,item_p[ani_step],44,95);
        draw_int(g,gold,100,95);
        draw_pt();
        g.setColor(0xFFFFFF);
        // The message keys set by the shop keys select prepared text images; any other message,
        // such as an item description, is drawn as a string. Each message shows for one paint.
        if(msg!=null)
        {          
          if(msg=="aaaa")
              draw_img("s_txt0",64,104,17);
          else if(msg=="bbbb")
              draw_img("s_txt1",64,107,17);    
          else if(msg=="wel")
              draw_img("s_txt2",64,107,17);
          else if(msg=="ppp")
              draw_img("s_txt3",64,107,17);
          else if(msg=="not")
              draw_img("s_txt4",64,107,17);
          else if(msg=="hfull")
              draw_img("s_txt5",64,107,17);   
          else if(msg=="mfull")
              draw_img("s_txt6",64,107,17);  
          else                        
              g.drawString(msg,64,106,17);         
          msg=null;
        }          
      }
      else if(screen==77)
      {
            // Dialogue over the frozen play view: m_mode is the line being shown, strSN[1] holds
            // one picture digit per line, and strSN[m_mode+2] is the text.
            draw_screen(g);  
            // b_step 1000 redraws the full play view and bottom panel once, then 1001 keeps it
            // from repeating.
            if(b_step==1000)
            {
                g.drawImage(imgBuf,0,0,20);
                g.setColor(0);
                g.fillRect(0,130,128,31);    
                draw_img("ui", 0, 128, 20);        
                g.drawImage(imgROp,123,btn_y,24);     
                draw_pt();
                draw_stat();
                System.gc();
                b_step=1001;
            }

            // Only the first line shows the ok and skip buttons over the soft-key row.
            if(m_mode==0)
            {
                g.setColor(0);     
                g.fillRect(0,btn_y,128,30); 
                g.drawImage(imgOk2,64,btn_y,17);
                g.drawImage(imgSkip, 123, btn_y,24);
            }     
                
            char[] c = strSN[1].toCharArray();           
            int[] pic=new int[c.length];     
            
            for(int n=0;n<pic.length;n++)        
                pic[n]=Integer.parseInt(String.valueOf(c[n])); 

            // A '|' splits a line: "Who?|Me" gives two text rows, and a second '|' gives three.
            int lines=1;
            int first_break=strSN[m_mode+2].indexOf("|");
            int second_break=0;
            
            if(first_break>0)
            {
                lines=2; // 개행수!!
                second_break=strSN[m_mode+2].indexOf("|",first_break+1);
                
                if(second_break>0)
                lines=3;     
            }                
            int pic_x=108;
            int text_x=4;
            g.setColor(0xA57300);
            g.fillRect(0,90,176,38);
            g.drawImage(imgConCon,0,90,20);  
            // Picture digit 1 puts the speaker on the left and moves the text right to x 22; other
            // digits put the speaker on the right.
            if(pic[m_mode]==1)                
            {
                pic_x=0;
                text_x=22;
            }

          // Picture digit d draws image sn(d-1).
          draw_img("sn"+(pic[m_mode]-1),pic_x,128,36);     
          g.setColor(0xffffff);     
          
            if(lines==3)
            {
                g.drawString(strSN[m_mode+2].substring(0,first_break),text_x,104,20);
                g.drawString(strSN[m_mode+2].substring(first_break+1,second_break),text_x,117,20);
                g.drawString(strSN[m_mode+2].substring(second_break+1),text_x,130,20); 
            }
            else if(lines==2)
            {
                g.drawString(strSN[m_mode+2].substring(0,first_break),text_x,101,20);
                g.drawString(strSN[m_mode+2].substring(first_break+1),text_x,114,20);      
            }        
            else if(lines==1)
                g.drawString(strSN[m_mode+2],text_x,107,20);        
      }
      else if(screen==311)
      {
          // Draws the loading text now and switches to 333, so the slow loading in screen 333
          // happens on the next frame with the text already visible.
          draw_img("load",64,67,3);     
          screen=333;
      }
      else if(screen==444)
      {
          // Chapter end: 100 plays the next-chapter scene and 200 the ending.
          if(m_mode==100)
          {
            screen=110;
          }
          else if(m_mode==200)
          {
            screen=115;                        
          }
          ani_step=0;
          MPlay(1);
      }
      else if(screen==-2)
      {                
          // Help pages 0 to 4; page 4 is wider and starts further left.
          draw_mback(g);
          if(b_step!=4)
              draw_img("help"+b_step,20,49,20);
          else
              draw_img("help"+b_step,8,49,20);     
          draw_img("ch1",4,110,20); 
          draw_img("ch",119,110,20); 
      }
      else if(screen==-3)
      {
          // Options: volume on row 0, vibration on row 1 and speed bars on row 2, with the arrow
          // at p_mode.
          draw_mback(g);
                                                                
          g.drawImage(imgM_menu,25,50,20);
          
          if(vol==0)
                g.drawImage(imgOff, 82, 61, 20);
          else
                g.drawImage(imgOn, 59, 61, 20);                  
          
          if(vib==1)
                g.drawImage(imgOn, 59, 86, 20);
          if(vib==0)
                g.drawImage(imgOff, 82, 86, 20);
          
          
          // One bar per speed level, 5 pixels apart.
          for(int n=0;n<h_speed; n++) 
          {     
                g.setColor(0xED145B);
                g.fillRect(85+n*5,101,3,6);   
                g.setColor(0xFFA6C6);
                g.fillRect(85+n*5,101,2,5);   
          
          }     
              
          // Speed level to frame delay, the same values save_data saves.
          if(h_speed==1)
              game_speed=98;
          else if(h_speed==2)
              game_speed=91;
          else if(h_speed==3)
              game_speed=84;
          else if(h_speed==4)
              game_speed=77;
          else if(h_speed==5)
              game_speed=70;
          g.drawImage(imgCheck,12,51+p_mode*25,20);
      }                                   
      else if(screen==-4)
      {                
          draw_mback(g);                             
            try
            {                                                            
                g.drawImage(Image.createImage("/about.png"),63,45,17);
            }
            catch(Exception e) {}
      }
      else if(screen==200)
      {
          // Opening scene: a fixed script keyed on ani_step, one step per 55 ms tick. Here e_tt
          // holds the step where each emote bubble is drawn and h_y the rising offset of emote 6,
          // not their play meanings.
          int y_shift=24;
          int emote_shift=14;
          g.drawImage(imgBuf,0,15,20); 
          g.setColor(0);
          g.fillRect(0,150,128,11); 
          g.setColor(0x7EB5FF);
          g.fillRect(0,0,128,16);   
          g.drawImage(imgSkip, 123, btn_y,24);
          if(ani_step!=1)
          {
              if(ani_step<5)
              {
                  h_x++;
                  e_x[0]--;      
              }
              else if(ani_step<13)
              {
                  e_et[0]=5; 
                  e_tt[0]=13;   
              }    
              else if(ani_step<21)
                  e_tt[0]=16;    
              else if(ani_step<29)
              {
                  e_et[0]=6; 
                  e_tt[0]=13;   
              }
              else if(ani_step<34)
              {
                  h_mo=2;
                  h_x--;      
              }
              else if(ani_step<45)
              {                  
                  h_mo=4;
                  h_idx=0;
                  mo_stop=1;   
                  e_et[0]=4; 
                  e_tt[0]=6;
              }                
              else if(ani_step<56)
              {      
                  e_x[1]--;
                  g.drawImage(imgEnemy[4+e_mo[0]+e_idx[0]],e_x[1]*move_gap_x-3,93-y_shift,33);                    
                  g.drawImage(imgEnemy[8+e_mo[0]+e_idx[0]],e_x[1]*move_gap_x+25,93-y_shift,33);                    
              }
              else if(ani_step<62)
              {      
                  g.drawImage(imgEnemy[4+e_mo[0]+e_idx[0]],e_x[1]*move_gap_x-3,93-y_shift,33);                    
                  g.drawImage(imgEnemy[8+e_mo[0]+e_idx[0]],e_x[1]*move_gap_x+25,93-y_shift,33);                    
                  e_et[1]=1;
                  e_tt[1]=16;
              }
              else if(ani_step<72)
              {    
                  e_x[1]++;
                  e_x[0]++;
                  g.drawImage(imgEnemy[2+e_mo[0]+e_idx[0]],e_x[1]*move_gap_x-3,93-y_shift,33); 
                  g.drawImage(imgEnemy[6+e_mo[0]+e_idx[0]],e_x[1]*move_gap_x+25,93-y_shift,33);                   
                  e_et[1]=1;
                  e_tt[1]++;
              }                
              else if(ani_step<77)
              {        
                  e_x[2]++;
                  e_x[0]++;
                  g.drawImage(imgEnemy[13+e_mo[0]+e_idx[0]],e_x[0]*move_gap_x-140,93-y_shift,33);                    
              }  
              else if(ani_step<83)
              {            
                  h_mo=0;
                  mo_stop=0;
                  e_et[0]=2; 
                  e_tt[0]=7;    
                  g.drawImage(imgEnemy[13+e_mo[0]+e_idx[0]],e_x[0]*move_gap_x-140,93-y_shift,33);                     
              } 
              else if(ani_step<90)
              {            
                  h_mo=2;    
                  e_et[0]=3;               
                  g.drawImage(imgEnemy[13+e_mo[0]+e_idx[0]],e_x[0]*move_gap_x-140,93-y_shift,33);                     
              }
              else if(ani_step<96)
              {            
                  e_et[0]=0;  
                  e_et[1]=1; 
                  e_tt[1]=4;        
                  g.drawImage(imgEnemy[13+e_mo[0]+e_idx[0]],e_x[0]*move_gap_x-140,93-y_shift,33);                     
              }                  
              else if(ani_step<118)
              {                  
                  h_mo=0;
                  h_x++;
                  e_x[0]++;    
                  e_et[1]=0;                                           
                  g.drawImage(imgEnemy[13+e_mo[0]+e_idx[0]],e_x[0]*move_gap_x-140,93-y_shift,33); 
              }
              else
              {
                    // After frame 117 the scene ends and screen 333 starts a new game with m_mode
                    // 3, which resets progress in init_game.
                    del_img(200);
                    draw_img("load",64,67,3); 
                    m_mode=3;    
                    screen=333;    
              }
          }   
          if(ani_step<118)
          {
              for(int n=0;n<2;n++)
              {             
                if(e_et[n]!=0)
                {    
                    // Emote bubbles for actors 0 and 1 at steps e_tt: emote 4 bobs, 6 rises as h_y
                    // falls, and 5 is an empty bubble.
                    if(e_et[n]==4)
                        g.drawImage(imgE[e_et[n]-1],e_tt[n]*move_gap_x+10,66-ani_step%2*2-emote_shift,33); 
                    else if(e_et[n]==6)
                    {                    
                        g.drawImage(imgE[4],e_tt[n]*move_gap_x+7,63+h_y-emote_shift,33);
                        h_y--;
                    }
                    else
                    {
                        g.drawImage(imgE_box,e_tt[n]*move_gap_x+8,63-emote_shift,33);    
                        if(e_et[n]!=5)
                            g.drawImage(imgE[e_et[n]-1],e_tt[n]*move_gap_x+8,59-emote_shift,33);
                    }                                                                                            
                }
              }  
              
              g.drawImage(imgHero[h_idx+h_mo],h_x*move_gap_x,93-y_shift,33);
              g.drawImage(imgEnemy[e_idx[0]+e_mo[0]],e_x[0]*move_gap_x,93-y_shift,33);
              if(mo_stop==0)
              {
                  if(h_idx==0) h_idx=1;
                  else  h_idx=0;                                       
              }         
              if(e_mo_stop[0]==0)
              {
                  if(e_idx[0]==0) e_idx[0]=1;       
                  else  e_idx[0]=0;
              }    
          }
          ani_step++;
      }
      else if(screen==1)
      {
        // Title: the logos appear after frames 3 and 6, and after frame 7 h_dir 1 starts the
        // blinking prompt; keyPressed accepts a key from then on.
        g.drawImage(imgLogo,0,0,20);
        g.drawImage(imgAw,0,146,20);
          if(m_mode==1)
              m_mode=0;
          else
              m_mode=1;
          
          if(ani_step>7)
          {
              h_dir=1;
          }
          if(ani_step>3)
          {
              g.drawImage(imgE[0],13,14,20);
          }
          if(ani_step>6)
          {
              g.drawImage(imgE[1],39,33,20);
          }
          if(h_dir==1 && ani_step%2==0)
              g.drawImage(imgPT,64,129,17);
      }
      else if(screen==110)
      {     
          int y_shift=24;                
          // Next-chapter scene: frame 0 loads the chapter's enemies, tiles and cast, sets cutscene
          // stage 201 and builds its 10x9 buffer; frames up to 58 move the cast across; then a
          // 128x128 buffer is restored and screen 333 runs init_game for the chapter start.
          if(ani_step==0)
          {   
                    load_img(13); 
                    load_img(15); 
                    load_img(12); 
                    h_x=-22;
                    e_x[0]=-9;
                    e_x[1]=-3;
                    e_x[2]=-6;    e_y[2]=93;
                    e_x[3]=-25;    
                    e_x[4]=21;    e_y[4]=44;  
                    e_k[0]=0;  
                    e_k[1]=6;     
                    e_idx[0]=0;                    
                    h_mo=y_gap=mo_stop=0; 
                    stage=201;
                    make_map2();
                    make_buf2();
          }
          else if(ani_step<59)
          {
              // The buffer is drawn 39 pixels down, with sky above it and black below.
              g.drawImage(imgBuf,0,39,20);  

              g.setColor(0x7EB5FF);
              g.fillRect(0,0,176,39);       
              g.setColor(0);
              g.fillRect(0,198,176,54);       
              
              if(ani_step<37)
              { 
                  for(int n=0;n<4;n++)
                      e_x[n]++;
                  h_x++;
              }
              else if(ani_step<43)
              { 
                  g.drawImage(imgE_box,h_x*move_gap_x-2,96-y_shift,33);                                        
                  g.drawImage(imgE[0],h_x*move_gap_x-2,92-y_shift,33);
                  e_x[4]++;
              }
              else if(ani_step<60)
              {                  
                  e_x[3]++;
                  h_x++;
              }            
              for(int n=0;n<2;n++)
                  g.drawImage(imgEnemy[e_k[n]+h_idx],e_x[n]*move_gap_x+2,117-y_shift,33);        
              g.drawImage(imgOB[h_idx],e_x[2]*move_gap_x+2,e_y[2]+24-y_shift,33);                    
              g.drawImage(imgOB[h_idx+2],e_x[3]*move_gap_x,117-y_shift,33);                                  
              if(m_mode%2==0)
                g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+9,e_y[4]+17,33); 
              g.drawImage(imgHero[e_idx[0]+h_mo],h_x*move_gap_x,93+y_gap+24-y_shift,33);                                  
              
              if(h_idx==0) h_idx=1;       
              else  h_idx=0;

              if(mo_stop==0)
              {
                  if(e_idx[0]==0) e_idx[0]=1;       
                  else  e_idx[0]=0;
              }  
          }
          else
          {          
              imgBuf=null;
              System.gc();
              try{imgBuf=Image.createImage(128,128);buf_g = imgBuf.getGraphics();}
              catch(Exception e){}
              del_img(15);
              draw_img("load",64,67,3); 
              screen=333;    
          }     
          ani_step++;
      }
      else if(screen==115)
      {              
          int y_shift=24;                
          // Ending scene after chapter 2: frame 0 loads the cast, sets stage 301 and builds its
          // buffer, and each later frame below 170 plays a scripted beat, with mo_stop reused as
          // the hero's action for the frame; then screen 333 returns to the menu, since m_mode is
          // 201 by then.
          if(ani_step==0)
          {     
                    load_img(15); 
                    h_x=-2;
                    w_x=78;
                    e_x[0]=-9;
                    e_x[1]=-3;
                    e_x[2]=21;    e_y[2]=45;
                    e_x[3]=-25;    
                    e_x[4]=12;    e_y[4]=93;  
                    e_y[5]=29;
                    e_k[0]=0;  
                    e_k[1]=6;     
                    // e_hp[4] steps from 100 to 90, 70, 50 and 0 as the hero's throws land,
                    // driving the hp bar drawn at the end of each frame.
                    e_max_hp[4]=e_hp[4]=100;
                    e_idx[0]=0;                    
                    h_mo=y_gap=mo_stop=0; 
                    stage=301;
                    make_map2();
                    make_buf2();
          }
          else if(ani_step<170)
          {
              g.drawImage(imgBuf,0,39,20);  
              g.setColor(0x7EB5FF);
              g.fillRect(0,0,128,39);  
              g.setColor(0);
              if(ani_step<5)
              { 
                  h_x++;
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<10)
              { 
                  mo_stop=3;
                  h_x++;     
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<15)
              { 
                  mo_stop=4;
                  h_x++;       
                  if(ani_step>12)
                  {
                    e_x[4]++;
                    e_hp[4]=90;
                  } 
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<20)
              { 
                  mo_stop=1;
                  if(ani_step==18)
                  {
                    e_x[4]+=2;
                    e_hp[4]=70; 
                  }  
                  
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<24)
              { 
                  mo_stop=2;     
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<29)
              { 
                  mo_stop=1;      
                  if(ani_step==27)
                  {
                    e_x[4]+=2;
                    e_hp[4]=50; 
                  }  
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<33)
              { 
                  mo_stop=2;     
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<38)
              { 
                  mo_stop=6;     
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<43)
              { 
                  mo_stop=7;     
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }
              else if(ani_step<49) 
              {            
                  mo_stop=5;             
                  g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
                  // One more projectile image each frame, 14 pixels apart.
                  for(int n=0;n<ani_step-42;n++)                          
                    g.drawImage(imgPil1,h_x*move_gap_x+n*14+17,91,33);    
              }  
              else if(ani_step<55) 
              {               
                  if(ani_step==49) 
                    e_hp[4]=0;
                  mo_stop=0;
                  h_mo=0;       
                  if(ani_step%2==0)    
                    g.drawImage(imgOB[h_idx+4],e_x[4]*move_gap_x+4,e_y[4]+24-y_shift,33);
              }           
              else if(ani_step<61) 
              {        
                  h_mo=6;    
                  y_gap-=7;
                  mo_stop=8;
              }
              else if(ani_step==61) 
              {        
                  y_gap=-34;
                  h_mo=0;  
                  mo_stop=0;
              }                          
              else if(ani_step<66) 
                  h_x++;
              else if(ani_step<103)
                e_x[3]++;
              else if(ani_step>110 && ani_step<121)
              {                
                  h_mo=2;       
                  e_y[5]=29;
              }
              else if(ani_step==121)                
                  h_mo=0;  
              else if(ani_step>152)
              {
                    // From frame 153 black bars close in from top and bottom.
                    g.fillRect(0,0,128,(ani_step-152)*9);
                    g.fillRect(0,158-(ani_step-152)*9,128,(ani_step-152)*10);
              }
                      
              
              g.drawImage(imgOB[h_idx],e_x[2]*move_gap_x,e_y[2]+15,33); 
              g.drawImage(imgOB[h_idx+2],e_x[3]*move_gap_x,60,33);                                       
              g.drawImage(imgHero[e_idx[0]+h_mo],h_x*move_gap_x,93+y_gap+24-y_shift,33);             
              
              // mo_stop picks the hero's action this frame: 1 throws the item out, 2 brings it
              // back, 3 rises, 4 comes down, 5 holds a pose, and 6 and 7 draw rising rings.
              if(mo_stop==0)
              {
                  if(e_idx[0]==0) e_idx[0]=1;       
                  else  e_idx[0]=0;
              }    
              else if(mo_stop==1)
              {
                  w_x+=4;
                  g.drawImage(imgThrown,w_x-13,90,33);                                     
                  h_mo=4;
              }   
              else if(mo_stop==2)
              {
                  w_x-=4;
                  g.drawImage(imgThrown,w_x-13,90,33);                                     
                  h_mo=0;    
                  if(e_idx[0]==0) e_idx[0]=1;       
                  else  e_idx[0]=0;
              }  
              else if(mo_stop==3)
              {                  
                  y_gap-=5;
                  h_mo=6;
              }
              else if(mo_stop==4)
              {             
                  y_gap+=5;
                  h_mo=14;
              }        
              else if(mo_stop==5)
                  h_mo=4;
              else if(mo_stop==6)
              {
                  g.drawImage(imgRing,h_x*move_gap_x,95+y_gap+(33-ani_step)*3,33);
                  g.drawImage(imgRing,h_x*move_gap_x,95+y_gap-4+(33-ani_step)*3,33);
              } 
              else if(mo_stop==7)
              {
                  g.drawImage(imgRing,h_x*move_gap_x,95+y_gap+(38-ani_step)*3,33);
                  g.drawImage(imgRing,h_x*move_gap_x,95+y_gap-4+(38-ani_step)*3,33);
              } 
              
              if(h_idx==0) h_idx=1;       
              else  h_idx=0;              
              
              // m_mode becomes 201 here, which tells screen 333 to return to the menu after the
              // scene.
              if(m_mode>199 && ani_step>67 && ani_step<108)
              {
                  m_mode=201;
                  g.drawImage(imgOB[6],94,e_y[5]+14,33);    
                  e_y[5]--;      
                  if(ani_step==81 || ani_step==95)
                    e_y[5]=29;
              }
              else if(ani_step>107 && ani_step<113)
                    g.drawImage(imgE_box,64,27,20);              
              else if(ani_step>112 && ani_step<118)
                    g.drawImage(imgE_box,110,27,20);              
              else if(ani_step>117 && ani_step<129)
                    g.drawImage(imgE_box,110,27,20);              
              else if(ani_step>131)
              {
                  g.drawImage(imgOB[6],94,e_y[5]+14,33);    
                  e_y[5]--;      
                  if(ani_step==146)
                    e_y[5]=29;    
              }              

              // hp bar for actor 4, 19 pixels scaled by e_hp[4]/e_max_hp[4], shown for frames 13
              // to 54.
              if(ani_step>12 && ani_step<55)
              {
                        g.setColor(0xFFFF00);
                        g.fillRect(e_x[4]*move_gap_x-9+START_X,52,19,4); 
                        g.setColor(0xFF0000);
                        g.fillRect(e_x[4]*move_gap_x-9+START_X,52,19*e_hp[4]/e_max_hp[4],4); 
                        g.setColor(0);
                        g.drawRect(e_x[4]*move_gap_x-9+START_X,52,19,4);
              }
              
          }
          else
          {     
              del_img(15);
              draw_img("load",64,80,3);    
              screen=333;
          }     
          ani_step++;
      }
      else if(screen==333)
      {        
          // Loader: m_mode 0 builds the opening scene on cutscene stage 1000, values below 200
          // start play through init_game, 201 drops the play images and loads the menu, and 202
          // shows the menu on the next frame.
          if(m_mode==0)
          {
                del_img(2);
                del_img(12);
                stage=1000;
                chap=0;
                make_map2();
                load_img(12);
                make_buf2(); 
                load_img(200);
                h_x=8;
                h_y=0;
                h_mo=0;
                h_idx=0;
                mo_stop=0;
                e_x[0]=20;
                e_x[1]=25;                                                                                              
                e_x[2]=21;               
                e_idx[0]=0;
                e_mo[0]=e_mo_stop[0]=e_et[0]=e_et[1]=e_tt[0]=e_tt[1]=0;
                screen=200;    
                ani_step=0;
                game_on=true;
          }
          else if(m_mode<200)
              init_game();
          else if(m_mode>199)
          {
              if(m_mode==201)
              {
                  imgBuf=null;
                  del_img(9);
                  del_img(10);
                  del_img(11);
                  del_img(12);
                  del_img(13);
                  del_img(100);
                  del_img(20);
                  menu_mode=0;
                  load_img(1);
                  load_img(2);  
                  // Split over two frames so the menu images are loaded before screen 2 first
                  // draws them.
                  m_mode=202;
              }
              else if(m_mode==202)
              {
                  ani_step=0;
                  screen=2;                 
                  m_mode=0;
                  game_on=true;                        
              }
          }
      }
      else if(screen==0)
      {
          if(ani_step==0)
          {
              g.setColor(0);
              g.fillRect(0,0,128,160);
              g.setColor(0xffffff);
              g.fillRect(0,80,128,81);
                  try
                  {                                                            
                    g.drawImage(Image.createImage("/logoTxt0.png"),64,40,3);
                    g.drawImage(Image.createImage("/logoTxt1.png"),64,120,3);
                  }
            catch(Exception e) {}
              gg = g;
              DF.start_app=true;

          }
          
          if(ani_step>14)
          {
              screen=1;
              MPlay(0);
          }
          ani_step++;
      }
      else if(screen==123)
      {
          g.drawImage(imgLogo,0,0,20);
         
          if(ani_step>6)
          {
              g.setColor(0);
              g.fillRect(0,150,128,11);
              
              g.drawImage(imgWel,64,31,3);
              g.drawImage(imgPlay,5,btn_y,20);
              g.drawImage(imgOp,123,btn_y,24);
          }
          ani_step++;
      }
      
      if(ch_m)
          ch_m = false;
  }
  
  public void run()
  { 
      while(true)
      {                              
          if(game_on)          
          {
              if(screen==10)
              {
                      try{Thread.sleep(game_speed);}catch(Exception e){}                                  
                      if(h_dir==4)//right
                      {
                            if(h_x>22)
                            {
                                change_map(3);   
                            }
                            else
                            {               
                                if(check_map(h_x,h_y,2)<0)
                                {  
                                    h_dir=-2; 
                                    h_idx=0;    
                                    h_mo+=7;      
                                    mo_stop=1;  
                                }
                                else
                                    h_mo=0;
                                      
                                check_item(h_x,h_y,0);    
                                h_x++;  
                            } 
                      }
                      else if(h_dir==2) //left
                      {
                            if(h_x<2)    
                            {          
                                change_map(2);
                            }
                            else
                            {
                                if(check_map(h_x-2,h_y,2)<0)
                                {                                                                        
                                    h_dir=-1;
                                    h_idx=0;  
                                    h_mo+=7;
                                    mo_stop=1;  
                                }    
                                else
                                    h_mo=2;        
                                
                                check_item(h_x,h_y,0);                            
                                h_x--;  
                            }
                      }
                      else if(h_dir==6)//up
                      {     
                          if(sadari==1 || auto_move==1)
                          {                                   
                              if(y_gap==-28)
                              {
                                  y_gap=0;
                                  h_y-=2;      
                                  if(h_y==5)
                                    auto_move=0;
                                  if(h_y==-1)
                                  {
                                      stage+=3;
                                      h_y=7;       
                                      if((stage-1)/3==7)
                                      {
                                          del_img(9);
                                          del_img(13);
                                          h_y=100;
                                          if(chap!=2)
                                          {
                                              del_img(12);
                                              m_mode=100;
                                              chap++;              
                                          }
                                          else
                                              m_mode=200;      
                                          draw_img("load",64,67,3);                                                                                       
                                          screen=444;      
                                      }
                                      else
                                      {
                                          change_map(0);
                                          save_data("a",0);
                                          save_data("b",1);
                                          save_data("c",2);
                                          init_en();
                                          init_ob();   
                                      }   
                                  }
                                  else                              
                                  {
                                    h_mo=0;     
                                  }
                                  
                                  if(h_y!=100)
                                  {      
                                        if(check_map(h_x,h_y-1,1)==52)
                                            h_mo=10;         
                                        else  
                                        {
                                            h_dir=0; 
                                            climbing=false;
                                        }
                                  }     
                              }
                              else
                              {       
                                  if(h_y==1)
                                      auto_move=1;
                                  y_gap-=4;     
                                  climbing=true;
                              }
                          }
                      }
                      else if(h_dir==8)//down
                      {
                        if(sadari==2)
                        {                      
                              if(y_gap==28)
                              {
                                  y_gap=0;
                                  h_y+=2;        
                                  h_mo=0;
                                  if(check_map(h_x,h_y+1,1)==52)
                                      h_mo=10;         
                                  else  
                                  {
                                    h_dir=0; 
                                    climbing=false;
                                  }
                              }
                              else
                              {    
                                  y_gap+=4;     
                                  climbing=true;
                              }
                        }
                      }                       
                      else if(h_dir>9 && h_dir<20)// 점프 상승
                      {  
                        if(h_dir==14)
                        {
                            if(h_x<23)
                                h_x++;
                            else
                                change_map(3);
                        }
                        else if(h_dir==12)
                        {
                            if(h_x>1)
                                h_x--;
                            else
                                change_map(2);
                        }
                          
                        if(y_gap==-21)        
                        {  
                            h_dir+=10;
                            y_gap+=7;
                            if(h_mo<13)
                                    h_mo++;
                        }    
                        else  
                          y_gap-=7;      
                      }
                      else if(h_dir>19 && h_dir<30)// 점프!
                      {                              
                        if(y_gap==0)
                        {
                            if(check_map(h_x-1,h_y,2)>0)
                            {
                                if(tmp_move==0)
                                {
                                              h_dir=0;    
                                              if(h_mo<13)
                                              {
                                                  h_mo-=7;    
                                              }
                                              else if(h_mo==13)
                                              {
                                                  h_mo-=11;    
                                              }
                                              else
                                              {
                                                  h_mo-=14;    
                                              }     
                                              
                                              if(h_mo<0)
                                                  h_mo=0;
                                              
                                              mo_stop=0;
                                }
                                else if(tmp_move==1)
                                {
                                              h_dir=4;    
                                              h_mo=0;    
                                              mo_stop=0;
                                }  
                                else if(tmp_move==-1)
                                {
                                              h_dir=2;    
                                              h_mo=2;    
                                              mo_stop=0;
                                }    
                            }
                            else
                            {
                                if(h_dir==24)
                                {
                                    if(h_x<23)
                                        h_x++;
                                    h_dir=-2;
                                    if(h_mo==14)
                                        h_mo=7;
                                }    
                                else if(h_dir==22)
                                {
                                    if(h_x>1)
                                        h_x--;
                                    h_dir=-1;
                                    if(h_mo==13)
                                        h_mo=9;
                                }  
                                else if(h_dir==20)
                                      h_dir=-3;
                                y_gap+=12;      
                            }            
                        }   
                        else
                        {
                            y_gap+=7;   
                            if(h_dir==24)
                            {
                                if(h_x<23)
                                    h_x++;
                                else
                                    change_map(3);
                            }    
                            else if(h_dir==22)
                            {
                                if(h_x>1)
                                    h_x--;  
                                else
                                    change_map(2);
                            }      
                            
                            if(y_gap==-7 && h_mo>12)
                            {
                                if(h_mo==14)
                                {
                                    if(check_att(h_x+1,h_y,1)==1)                       
                                      h_x--;      
                                }
                                else
                                {
                                    if(check_att(h_x-1,h_y,-1)==1)                                  
                                      h_x++;      
                                }                                
                            }                                
                        }  
                      }
                      else if(h_dir<0)    
                      {     
                          
                          if(h_y<6)
                          {
                                  if(y_gap==24)
                                  {
                                      y_gap=0;
                                      h_y+=2;        
                                      int foot_x=0;     
                                      if(h_mo==9)  
                                          foot_x=h_x-2;   
                                      else if(h_mo==7) 
                                          foot_x=h_x;   
                                      else  
                                          foot_x=h_x-1;   
                                      
                                      if(check_map(foot_x,h_y,2)>0 && h_y!=7)
                                      {       
                                          h_mo-=7;
                                          if(h_dir==-2)      
                                            h_mo=0; 
                                          else if(h_dir==-1)
                                            h_mo=2;   
                                          mo_stop=0;
                                      }     
                                      
                                  }
                                  else
                                  {                                                                               
                                      if(y_gap!=-7)
                                          y_gap+=12;   
                                      else
                                          y_gap=0;
                                  }
                                  if(h_dir==-1)
                                  {
                                      if(h_x>1)
                                          h_x--;
                                      else
                                          change_map(2);
                                  }
                                  else if(h_dir==-2)
                                  {
                                      if(h_x<23)
                                          h_x++;
                                      else
                                          change_map(3);
                                  }      
                                  
                                  
                                  if(mo_stop==0)
                                      h_dir=0;       
                          }
                          else // 화면 아래로 떨어짐
                          {
                              h_dir=100;
                              ani_step=0;
                                state=-100; 
                              del_img(11); 
                                  MPlay(1);                        
                                  call_vib(1000);
                          }
                      }       
                      
                      if(sn_m[3]>0)
                        if(sn_m[0]==stage && sn_m[2]==h_y && h_x>sn_m[1]-3 && h_x<sn_m[1]+3)      
                        {
                            tmp_move=0;                                                                                                
                            game_on=false;
                            m_mode=0;
                            load_sn(stage);
                            screen=77;
                        }      
                                           
                      if(att_d!=0)
                      {                  
                        att_d++;

                        if(att_d==4)
                            att_d=0;
                      }  
                      
                                        // 화면 표시  
                      this.repaint();
                      this.serviceRepaints();
              }
              
              else if(screen==20 || screen==50)
              {
                        try{Thread.sleep(6);}catch(Exception e){}                                  
                        ani_step++;      
                        if(screen==50)
                        {
                            game_on=false;
                            m_mode=0;
                            ani_step=0;
                            del_img(11);
                            load_img(50);
                            screen=51;   
                            msg="wel";        
                        }
                        
                                        // 화면 표시      
                        this.repaint();
                        this.serviceRepaints();
              }
              else if(screen==1 || screen==2) //메뉴           
              {
                    if(ani_step>-1)
                    {
                          int delay=20;
                          if(screen==1)
                              delay=80;
                          
                          try{Thread.sleep(delay);}catch(Exception e){}                              
                          
                          ani_step++;                        

                            // 화면 표시      
                          this.repaint();
                          this.serviceRepaints();
                    }
              }
              else if(screen==200 || screen==333 || screen==110  || screen==115 || screen==311 || screen==444)
              {
                    int delay=20;
                    if(screen==200 || screen==110 || screen==115)                        
                      delay=55;                    
                      try{Thread.sleep(delay);}catch(Exception e){}                                  
                              // 화면 표시      
                      this.repaint();
                      this.serviceRepaints();
              }     
              else if(screen==123 || screen==0)
              {
                      try{Thread.sleep(30);}catch(Exception e){}                                                                                                          
                              // 화면 표시      
                      this.repaint();
                      this.serviceRepaints();                    
              }
          } 
          else
          {
              try{Thread.sleep(100);}catch(Exception e){} 
          }
             
    }
  }

  public void change_map(int mode)
  {  
    ch_m=true;
    w_dir=0;    
    if(mode==2)
    {
        if(stage%3==1)
            return;
        
        stage--;                
        h_x=23;  
    }
    else if(mode==3)
    {               
        if(stage%3==0)
            return;
        stage++;    
        h_x=1;    
    }                
        game_on=false;   

    make_map(8,8);
    make_buf(8,8); 
    game_on=true;   
  }
 
  /**
   * Reads the map code at a position. step counts movement steps, three per 15-pixel tile
   * (tile_size_x 15 / move_gap_x 5), so step 7 reads column 2. row is the map row. Java division
   * truncates toward zero, so a step of -1 or -2 still reads column 0. With mode 2, every code
   * above 52 comes back as -1, and callers treat a negative result as no footing: the hero or enemy
   * falls, turns back or drops.
   */
  public int check_map(int step,int row,int mode)
  {
    byte c=map[row][step/3];

    if(mode==2)
      if(c>52)        
        return -1;
    return c; 
  }
    
  public void check_item(int step,int row,int mode) //아이템 먹냐? / 먹는다!
  {
          for(int n=0;n<8;n++)  
          {
              if(o_k[n]!=0)
              {
                  if(stage==o_st[n])
                  {
                        if(row==o_y[n] && step==o_x[n])
                        {                                  
                            if( o_k[n]==1) 
                            {
                              o_k[n]=0;
                              gold+=5;     
                              MPlay(5);
                            }
                            else  if(o_k[n]==2)
                            {
                                h_dir=0;
                                o_k[n]=3;  
                                state=10; 
                                ani_step=0;
                                gg.setColor(0xA57300);
                                gg.fillRect(0,104,128,24);
                                gg.drawImage(imgConCon,0,104,20);
                                gg.setColor(0xffffff);
                                if(stage==4 && chap==0)
                                {
                                    draw_img("item0", 83, 120, 6);    
                                    gg.drawString("Get item",20,115,20);
                                    if(w_rng<2)
                                    {
                                      w_rng=2;
                                      w_dem=10;
                                      load_img(100);
                                    }
                                    MPlay(5);
                                    return;
                                }
                                else if(stage==8 && chap==1 && h_y==1)
                                {
                                    draw_img("item1", 83, 120, 6);    
                                    gg.drawString("Get item",20,115,20);
                                    if(w_rng<3)
                                    {
                                      w_rng=3;
                                      w_dem=15;
                                      load_img(100);
                                    }
                                    MPlay(5);
                                    return;
                                }
                                else
                                {
                                  if(get_rnd(2)==0 )
                                {
                                    if(get_rnd(3)==0 )
                                    {          
                                      draw_img("item4", 83, 120, 6);
                                      if(pt[1]<9)
                                        pt[1]++;   
                                    }                             
                                    else
                                    {   
                                      draw_img("item3", 83, 120, 6);
                                      if(pt[0]<9)
                                        pt[0]++;   
                                    } 
                                    gg.drawString("Get item",20,115,20);
                                    draw_pt();
                                }                            
                                else             
                                {   
                                    int found = get_rnd(5)+23;
                                    gold+=found;        
                                    gg.drawString(found + "  GOLD",34,115,20);                                  
                                }  
                                MPlay(5);
                                } 
                            }      
                            // Gold stays at 999 or less, since draw_int shows three digits and
                            // save_data packs gold above three digit places.
                            if(gold>999)
                              gold=999;

                        }      
                  }     
              }
          }
  }  
  
  public int get_rnd(int num)
  {    
      return rnd.nextInt()%num;    
  }  
  
  public int get_rnd2(int num)
  {    
      int r=rnd.nextInt()%num;    
      if(r<0)
        r*=-1;  
      return r;  
  }  
  
  
  public void goto_menu()
  {
                imgBuf=null;
                del_img(9);
                del_img(10);
                del_img(11);
                del_img(12);
                del_img(13);
                del_img(100);
                del_img(20);
                menu_mode=0;
                load_img(1);
                load_img(2);  

                ani_step=tmp_move=auto_move=0;    
                                                
            key_pp = false;
                sadari=0;                   
                h_idx=h_mo=h_dir=h_dem=y_gap=mo_stop=0; 
                screen=2;    
                m_mode=0;
                game_on=true;        
  }
  
  public void keyReleased(int e)
  {
            if (screen==10)               
            {
                if(h_dir==2 || h_dir==4)
                    h_dir=0;
              key_pp = false;   
              sadari=0;                   
              tmp_move=0;     
            } 
  }
  
  public void keyPressed(int e)
  {          
      if (screen==10 && auto_move==0)         
      {
                if(state==1 && h_dem!=99 && p_mode==2 && !ch_m) 
                {
                    if((e != -1 && e != KEY_NUM2) || (h_mo>=3 && h_mo!=10))
                    {
                        // '1' and '3' start diagonal jumps, only from standing or walking frames.
                        if(e==KEY_NUM1 && h_mo<3) // 왼쪽 대각선 점프
                        {
                                            h_idx=0;
                                            mo_stop=1;
                                            h_mo=8;
                                            h_dir=12;
                        }
                        else if(e==KEY_NUM3 && h_mo<3) // 오른쪽 대각선 점프
                        {
                                            h_idx=0;
                                            mo_stop=1;
                                            h_mo=6;
                                            h_dir=14;
                        }
                        else if(e != -2 && e != KEY_NUM8)
                        {
                            if(!key_pp && (e==-3 || e==KEY_NUM4))
                            {                        
                                            if(h_mo<6){                                                                            
                                                            h_dir=2; 
                                                            h_mo=2;
                                            }                               
                                            else if(h_mo==8 || h_mo==9 || h_mo==6 || h_mo==7)
                                                            tmp_move=-1;     
                            }
                            else if(!key_pp && (e==-4 || e==KEY_NUM6))
                            {      
                                            if(h_mo<6){        
                                                        h_dir=4; 
                                                        h_mo=0;
                                            }                                                                         
                                            else if(h_mo==6 || h_mo==7 || h_mo==8 || h_mo==9)
                                                        tmp_move=1;     
                            }
                            else if((e != -5 && e != KEY_NUM5) || h_dir==6 || h_dir==8)
                            {
                                if(special==0 && e==KEY_NUM0 && y_gap==0 && (h_dir!=6 && h_dir!=8 && h_dir<12 && h_mo!=7 && h_mo!=9) ) // 강화
                                {      
                                    special=mp/33;   
                                    if(special>0)       
                                    {   
                                        w_y2=-10;
                                        w_y1=-6;
                                        h_idx=1;     
                                        h_dir=0;                       
                                        try
                                        {    
                                            if(special<3){
                                                imgFF=Image.createImage("/fff"+(special-1)+".png");   
                                                god=100; 
                                            } 
                                            else if(special==3)
                                            {
                                                imgFF=Image.createImage("/fff1.png");   
                                                god=200; 
                                            }
                                        }
                                        catch(Exception err) {}                                                     
                                                                    
                                        mp-=special*33;  
                                        if(mp<0) mp=0;
              
                                        draw_stat(); 
                                        MPlay(6);   
                                    }
                                }                                                                               
                                else if (e == -7)
                                {                        
                                                load_img(400);
                                                m_mode=1;
                                              game_on=false;                                      
                                                ani_step=-1;
                                              p_mode=100;
                                                screen = 100;
                                              repaint();
                                }
                                else if(e == -6)
                                {                            
                                    game_on = false;
                                    state = 20;
                                    gg.setColor(0);
                                    gg.fillRect(0, 150, 128, 11);
                                    draw_img("m_resume",123,btn_y,24);
                                    draw_img("pause",64,64,3);
                                    repaint();
                                }
                                else if((e == KEY_NUM7 || e==KEY_NUM9) && (h_mo<3 || h_mo==10 || h_mo==12)) //강화 7  9
                                {                 
                                    int potion=0; 
                                    if(e == KEY_NUM7)
                                    {
                                        if(h_hp==h_max_hp)
                                            return;
                                         potion=0;
                                    }
                                    else if(e==KEY_NUM9)
                                    {
                                        if(mp==max_mp)
                                            return;
                                          potion=1;
                                    }
                                        
                                    if(pt[potion]>0)
                                    {
                                        try{
                                            imgFF = Image.createImage("/fff"+potion+".png");
                                            }catch(Exception err){}
                                            special=0;                         
                                            god=107;   
                                            w_y2=-10;
                                            w_y1=-6;
                                            pt[potion]--;
                                            if(potion==0)
                                            {
                                                h_hp+=h_max_hp/3;    
                                                if(h_hp>h_max_hp)
                                                    h_hp=h_max_hp;
                                            }
                                            else
                                            {
                                                mp+=max_mp/3;    
                                                if(mp>max_mp)
                                                    mp=max_mp;
                                            }    
                                            draw_pt();
                                            draw_stat();
                                            MPlay(5);
                                    }                           
                                }
                            }
                            else // 공격
                            {                   
                                            if(att_d!=0)
                                                    return;    
                                                
                                            if(h_dir>-1 && (god==0 || god>200))
                                            {
                                                    h_idx=0;                
                                                    if(h_dir<10 && w_dir==0)// 무기들고있을때 한번만 공격!!
                                                    {     
                                                        w_x=h_x;
                                                        w_y=h_y;
                                                        mo_stop=1;     
                                                        if(h_dir<10)   
                                                            h_dir=0;    
                                                        if(w_rng<2)
                                                          att_d=1;
                                                        if(h_mo==0)
                                                        {
                                                            h_mo=4;     
                                                            w_dir=1;    
                                                            MPlay(2);     
                                                        }
                                                        else if(h_mo==2)
                                                        {
                                                            h_mo=5;       
                                                            w_dir=-1;    
                                                            MPlay(2);    
                                                        }                                                                 
                                                    }       
                                                    
                                                    else if(w_dir==0)      
                                                    {
                                                            if(h_mo==8 || h_mo==9)
                                                            {
                                                                    h_mo=13;     
                                                                    MPlay(2);    
                                                            }
                                                            else if(h_mo==6 || h_mo==7)
                                                            {
                                                                    h_mo=14;     
                                                                    MPlay(2);            
                                                            }
                                                            mo_stop=1;  
                                                    }       
                                            }
                                            if(h_mo==12 && msg=="shop")
                                            {                                                                                                                                                                                         
                                                msg=null;
                                                screen=50;        
                                            }
                            }
                        }
                        else if(h_dir>-1 && h_dir<30 && h_dir!=10 && h_dir!=20)
                        {
                                              if(check_map(h_x,h_y,8)==52 &&  h_x%3!=0 && h_y!=5 && h_dir!=6)// 사다리 확인!!
                                              {                                 
                                                            if(h_dir!=6 && h_dir!=12 && h_dir!=22 && h_dir!=14 && h_dir!=24 && h_dir!=-1 && h_dir!=-2){
                                                                    h_dir=8;
                                                                    h_mo=10;                  
                                                                      sadari=2; 
                                                            }
                                              }
                                              else if(h_mo==12)
                                              {
                                                  h_mo=tmp_mo;
                                                  mo_stop=0;    
                                                  msg=null;                      
                                                  y_gap=0;    
                                              }
                                              else if(h_dir==6 && auto_move==0 ) // 사다리 아래로
                                              {                                    
                                                              h_dir=8;
                                                              h_mo=10;     
                                                              sadari=2; 
                                                              h_y-=2;  
                                                              if(y_gap==0)
                                                              {
                                                                  h_y+=2;
                                                                  if(!climbing)
                                                                  {     
                                                                      h_mo=0;
                                                                    h_dir=0;
                                                                  }
                                                              }
                                                              else if(y_gap==-4)
                                                                    y_gap=28;
                                                              else if(y_gap==-8)
                                                                    y_gap=24;
                                                              else if(y_gap==-12)
                                                                    y_gap=20;
                                                              else if(y_gap==-16)
                                                                    y_gap=16;
                                                              else if(y_gap==-20)
                                                                    y_gap=12;
                                                              else if(y_gap==-24)
                                                                    y_gap=8;
                                                              else if(y_gap==-28)
                                                                    y_gap=4;
                                              }
                                              else if(h_dir<5)
                                                    h_dir=0;
                        }
                        else if(h_dir>30)
                        {
                            h_dir=8;
                            mo_stop=0;
                            y_gap=-y_gap;
                        }
                    }
                    else // 위 키
                    {                                                                 
                                              int p= check_map(h_x,h_y-1,1);                                            
                                              if(h_mo!=10 && ((p==56 && (h_x%3==0 || h_x%3==1)) || (p>56 && p<59 && h_x%3==2))) // 문 확인!! 
                                              { 
                                                            mo_stop=1;
                                                            tmp_mo=h_mo;
                                                            h_idx=0;                           
                                                            y_gap=-12;
                                                            h_dir=0;
                                                            h_mo=12;   
                                                            if(p>56)
                                                                h_x++; 
                                                            else if(h_x%3==1)
                                                                h_x--;    
                                                            if( check_map(h_x-1,h_y-1,1)==58)
                                                                    msg="shop";
                                              }        
                                              else if(p==52 && h_x%3!=0 && h_dir!=8)// 사다리 확인!!
                                              {
                                                            mo_stop=0;
                                                            h_dir=6;
                                                            h_mo=10;
                                                            sadari=1;
                                              }
                                              else if(h_dir!=8) // 점프
                                              {
                                                            h_idx=0;
                                                            mo_stop=1;
                                                            h_mo+=6;
                                                            h_dir+=10;
                                              }
                                              else if(h_dir==8) // 사다리 위로
                                              {
                                                              mo_stop=0;
                                                              h_dir=6;
                                                              h_mo=10;     
                                                              sadari=1; 
                                                              h_y+=2;  
                                                              if(y_gap==0)
                                                              {
                                                                  h_y-=2;
                                                                  if(!climbing)
                                                                  {     
                                                                      h_mo=0;
                                                                    h_dir=0;
                                                                  }
                                                              }
                                                              else if(y_gap==4)
                                                                    y_gap=-28;
                                                              else if(y_gap==8)
                                                                    y_gap=-24;
                                                              else if(y_gap==12)
                                                                    y_gap=-20;
                                                              else if(y_gap==16)
                                                                    y_gap=-16;
                                                              else if(y_gap==20)
                                                                    y_gap=-12;
                                                              else if(y_gap==24)
                                                                    y_gap=-8;
                                                              else if(y_gap==28)
                                                                    y_gap=-4;
                                              }
                    }  
                }       
                else if(state==20)
                {
                    if(e==-7)                                           
                    {             
                        state=1;  
                                  gg.fillRect(0,150,80,11);
                                  gg.drawImage(imgPause,5,btn_y,20);
                                  gg.drawImage(imgROp,123,btn_y,24);
                        game_on = true;
                                    System.gc();
                    }
                }
                              else if(state==10)
                              {    
                                      if(ani_step>1)   
                                      {     
                                          state=1;
                                          game_on=true;
                                      }
                              }
              if(state==-100)
                return;
      }
      else if (screen==2)
      {
              if(ani_step>1)
              {
                    if(e==-6)
                    {
                          if(menu_mode==1)
                          {
                              imgMM=null;
                              System.gc();
                              try
                              {  
                                imgMM = Image.createImage("/mm.png");                            
                              }
                              catch(Exception err) {}              
                              menu_mode=0;
                          }
                          else
                          {
                              m_mode=0;                            
                            screen=311;        
                          game_on=true;
                            return;
                          }
                    }    
                  if(e == -1)
                  {        
                        if(m_mode<1)
                        {
                                if(menu_mode==0)
                                    m_mode=4;
                                else if(menu_mode==1)
                                  m_mode=1;
                        }
                        else
                          m_mode--;                
                  }          
                  if(e == -2)
                  {            
                    if(menu_mode==0)
                    {
                            if(m_mode>3)
                                    m_mode=0;
                            else
                              m_mode++;                       
                    }
                    else if(menu_mode==1)
                    {
                            if(m_mode==1)
                                    m_mode=0;
                            else
                              m_mode=1;                           
                    }
                  }   
                  if(menu_mode==1)
                  {
                        if(e == -5 || e == -7 || (e>KEY_NUM0 && e<KEY_NUM3))
                        {            
                          // Number keys pick an entry directly: '1' maps to entry 0.
                          if(e>KEY_NUM0)
                            m_mode=e-KEY_NUM1;
                            if(m_mode==0) 
                            {         
                                  m_mode=0;
                                  screen=311;        
                                game_on=true;
                                  return;
                            }
                                              
                                    if(m_mode==1)
                                    {     
                                            load_data("a",0);
                                            load_data("b",1); 
                                            load_data("c",2);      
                                            del_img(2);
                                              
                                            if(stage==1 && chap==0)
                                                m_mode=0;
                                              
                                            screen=311;   
                                          game_on=true;        
                                          return;     
                                    }
                        }
                    
                  }
                  else if(menu_mode==0)
                  {
                        if(e == -5 || e == -7 || (e>KEY_NUM0 && e<KEY_NUM6))
                        {            
                          if(e>KEY_NUM0)
                            m_mode=e-KEY_NUM1;
                            if(m_mode==0) 
                            {         
                                  m_mode=0;
                                  screen=311;        
                                game_on=true;
                                  return;
                            }
                                    else if(m_mode==1)
                                    {     
                                            load_data("a",0);
                                            load_data("b",1); 
                                            load_data("c",2);                                                                                
                                              
                                            if(stage==1 && chap==0)
                                                m_mode=0;
                                              
                                            screen=311;   
                                          game_on=true;        
                                          return;     
                                    }
                                    else if(m_mode==4)
                                    {                                                            
                                            DF.destroyApp(true);
                                          DF.notifyDestroyed();
                                          return;
                                    }
                                else if(m_mode>1 && m_mode<4)
                                {
                                    ani_step=-1;
                                    p_mode=0;           
                                    b_step=0;
                                    load_img(-m_mode);
                                    screen=-m_mode; 
                                }
                        }
                    
                  }
                  this.repaint();
              }             
      }
      else if(screen==51)
      {              
          if(e == -1 || e==KEY_NUM2)
          {        
                if(m_mode==0)
                  m_mode=2;
                else  
                  m_mode--;     
          }       
          if(e == -2 || e==KEY_NUM8)
          {        
                if(m_mode==2)
                  m_mode=0;
                else  
                  m_mode++;    
          }         
          if(e == -3 || e==KEY_NUM4)
          {        
                if(ani_step==0)  
                  ani_step=4;
                else  
                  ani_step--;    
          }              
          if(e == -4 || e==KEY_NUM6)
          {  
                if(ani_step==4)
                  ani_step=0;
                else
                  ani_step++;    
          }      
          if(e == -5 || e == -7 || e == KEY_NUM5)
          {
              if(m_mode==1)
              {
                  if(ani_step==0)
                    msg="power:3 range:2";
                  if(ani_step==1)
                    msg="power:5 range:3";
                  if(ani_step==2)
                    msg="power:7 range:4";        
                  if(ani_step==3)
                    msg="Healing (40%)";
                  if(ani_step==4)
                    msg="Mana (33%)";                        
              }
              if(m_mode==0)
              {         
                  boolean b=false;
                  if(gold>=item_p[ani_step])
                  { 
                      if(ani_step>2)
                      {
                        if(pt[ani_step-3]<9)
                        {
                            pt[ani_step-3]++;
                            msg="ppp"; 
                        }
                        else
                        {
                            if(ani_step==3)
                              msg="hfull";  
                            else
                              msg="mfull"; 
                            
                            b=true;
                        }
                      }
                      else
                      {
                          if(ani_step==0)
                          {
                            if(w_rng<2)
                            {
                                  msg="ppp";
                                  w_rng=2;
                            }
                            else if(w_rng==2)
                            {
                              msg="aaaa";
                              b=true;
                            }
                            else
                            {
                              msg="bbbb";
                              b=true;
                            }
                          }
                          if(ani_step==1)
                          {                  
                            if(w_rng<3)
                            {
                                  msg="ppp";
                                  w_rng=3;
                            }
                            else if(w_rng==3)
                            {
                              msg="aaaa";
                              b=true;
                            }
                            else
                            {
                                b=true;
                                msg="bbbb";
                            }
                          }
                          if(ani_step==2)
                          {   
                            if(w_rng<4)
                            {
                                  msg="ppp";
                                  w_rng=4;
                            }
                            else if(w_rng==4)
                            {
                                b=true;
                                msg="aaaa";
                            }
                            else
                            {
                                b=true;
                                msg="bbbb";
                            }
                          }       
                          w_dem=(w_rng-1)*5+5;
                          load_img(100);
                      }
                      if(!b)
                      {
                          gold-=item_p[ani_step]; 
                      }
                  }
                  else
                    msg="not";
              }
              if(m_mode==2)
              {
                  del_img(50);
                      load_img(11);   
                      gg.setColor(0);
                      gg.fillRect(0,150,128,11);  
                      gg.drawImage(imgROp,123,btn_y,24);     
                      gg.drawImage(imgPause,5,btn_y,20);    
                      screen=10;
                      game_on=true;   
              }                
          }
          this.repaint();
      }             
      else if(screen==100)
      {      
          if(e == -1)
          {        
              if(m_mode==1) m_mode=5;
              else m_mode--;     
          }   
          
          if(e == -2)
          {    
              if(m_mode==5) m_mode=1;
              else m_mode++;    
          }       
                
          if(m_mode==3)
          {
              if(e == -3)
              {
                vol=1;
                MPlay(5);
              }
              if(e == -4)
              {
                vol=0;
              }
          }    
          
          if(e == -7 || e == -5 || (e>KEY_NUM0 && e<KEY_NUM6))
          {      
                if(e>KEY_NUM0)
                    m_mode=e-KEY_NUM0;
                if(m_mode == 4) // 메인메뉴      
                {                   
                        del_img(400);
                        goto_menu();
                    return;    
                }
                if(m_mode == 5) // 종료
                {
                  DF.destroyApp(true);
                  DF.notifyDestroyed();
                    return;
                }  
                if(m_mode == 1)
                {
                    del_img(400);
                    screen = 10;
                    game_on = true;
                    System.gc();
                }    
                if(m_mode == 2)
                {
                  del_img(400);
                  ani_step=-1; 
                  b_step=0;
                  screen=-2;    
                }
          } 
          if(e == -8) // 이전
          {
              screen = 10;
              game_on = true;
              System.gc();
          } 
          this.repaint();
      }              
      else if(screen==77)
      {
          if(e == -5 || e == KEY_NUM5)
          {   
              if(m_mode<ani_step-1)                                                         
              {     
                  m_mode++;
                  this.repaint(); 
              }
              else 
              {
                    gg.setColor(0);
                    gg.fillRect(0,150,128,11);  
                    gg.drawImage(imgROp,123,btn_y,24);     
                    gg.drawImage(imgPause,5,btn_y,20);    
                    if(sn_m[3]==1)
                    {
                        sn_m[3]=2;    
                          sn_m[0]=2;
                          sn_m[1]=7;    
                          sn_m[2]=3;  
                    }                                
                    else
                        sn_m[3]=0;    
                    
                    strSN=null;

                    screen=10;
                    game_on=true;                                                        
                    System.gc();
              }
          }
          if(e == -7) // 건너뛰기
          {   
              gg.setColor(0);
              gg.fillRect(0,150,128,11);  
              gg.drawImage(imgROp,123,btn_y,24);     
              gg.drawImage(imgPause,5,btn_y,20);    
                if(sn_m[3]==1)
                {
                    sn_m[3]=2;    
                      sn_m[0]=2;
                      sn_m[1]=7;    
                      sn_m[2]=3;  
                }                                
                else
                    sn_m[3]=0;    
                strSN=null;

              screen=10;
              game_on=true;                                                        
              System.gc();     
              if(h_dir==2 || h_dir==4)
                  h_dir=0;
                key_pp = false;
          } 

      }
    else if(screen<0)
    {
          if(e==-5 || e==-7) // 이전
          {         
            del_img(-100);

                if(screen==-3)
                {
                    save_data("d",3);               
                }
                if(p_mode!=100)
                {    
                    screen=2;    
                    ani_step=5;
                }
                else
                    screen = 10;
                game_on=true;
                return;        
          }
        
          if(screen==-3)
          {
              if(e == -1)
              {          
                    if(p_mode==0)
                        p_mode=2;
                    else p_mode--;                     
              }         
              else if(e == -2)
              {           
                    if(p_mode==2) p_mode=0;
                    else p_mode++;                        
              }    
              if(p_mode==0)
              {      
                    if(e == -3)
                        vol=1;
                    if(e == -4)
                        vol=0;

                    if(e == -3)
                    {
                      MPlay(5);
                    }
             }
            if(p_mode==1)
            {      
                    if(e == -3)
                        vib=1;
                    if(e == -4)
                        vib=0;                      

                    if(e == -3)
                     call_vib(1000);
                }    
            if(p_mode==2)
            {                
                if(e == -3)
                {
                    if(h_speed!=1) 
                        h_speed--;
                }  
                if(e == -4)
                {
                    if(h_speed!=5) 
                        h_speed++;

                }
            }           
          } 
          if(screen==-2)
          {              
              if(e == -3)
              {             
               if(b_step==0) b_step=4;
                 else b_step--;                      
              }            
              if(e == -4)
              {              
                 if(b_step==4) b_step=0;
                 else b_step++;                 
              }              
          }  
          this.repaint();
      }
    else if(screen==0)
    {
        if(ani_step>0)
        { 
            load_img(1);
            screen=1;             
            MPlay(0);
        }
    }
    else if(screen==200)
    {
        if(e == -7)
        {         
            ani_step=117;
        }        
    }      
    else if(screen==1)
    {
        if(ani_step>7)
        {
            imgE=null;
            imgAw=null;
            imgPT=null;
            screen=123;
            ani_step=0;
            System.gc();
        }          
    }
    else if(screen==123)
    {
        if(ani_step>1)
          if(e == -6 || e==-7)
          {         
            if(e==-7)
                    menu_mode=0;
            else if(e==-6)
                    menu_mode=1;

            imgWel=null;
            load_img(2);
            screen=2;
            m_mode=0;
            System.gc();    
          }        
    } 
  }

  public void MPlay(int sound)                       
  {          
    audioClip = null;
    if(vol>0)                        
    {      
          try 
          {                    
            String fin = null;         
              if(sound==0)
                                fin = "/0.mid";
              else if(sound==1)
                                fin = "/1.mid";
              else if(sound==2)
                                fin = "/3.mid";
              else if(sound==3)
                                fin = "/4.mid";
              else if(sound==4)
                                fin = "/5.mid";
              else if(sound==5)
                                fin = "/6.mid";
              else if(sound==6)
                                fin = "/7.mid";
              
                    audioClip= new AudioClip(3, fin);     
                    audioClip.play(1, 2); 
          }                                                                                                                           
           catch(Exception e) {}                       
    }
  }
  
  public void call_vib(int dur)
  {    
        if(vib==1)
          Vibration.start(dur,3);
  }

  public void hide_show(int state)
  {
            if(state==0)     
            {
                game_on=t_game_on;
                if(screen==10)
                  p_mode=100;
            }
            else
            {
                t_game_on=game_on;
              game_on=false;
              if(audioClip!=null)
                  audioClip.stop();
            }                
  }
  
    public void showNotify()
  {
          game_on=t_game_on;
            if(screen==10)
              p_mode=100;
  }
          
}
