/*
 * Builds one level button for the level list and reflects that level's saved progress. The button
 * is a scene2d group made of a background and its pressed variant, a large number label, a jewel
 * rack with three jewel images, a coin image with a percentage label, and a lock. Every icon
 * starts locked and untouchable; setUnlock later reads the saved jewels and coin percentage from
 * MrToc.data, keyed by getLevelId. A capture listener retargets child events to the group, and a
 * ClickListener swaps the two backgrounds on press and release. draw skips icons lying
 * horizontally outside the visible width. MrToc.atlas, the fonts and MrToc.data must exist before
 * construction.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class LevelIcon extends Group {

    /**
     * Both values are joined by getLevelId into the saved-data key; only id is shown in the label.
     */
    private int episode,id;
    private Image bg;
    private Image bgDown;
    private Image jewel1,jewel2,jewel3;
    private Image rack;
    private Label label;
    private Label coinPerc;
    private Image coin;
    private Image lock;

    /**
     * Width of the visible area, used by draw to decide whether the icon is off screen.
     */
    private float parentWidth;

    public LevelIcon(int episode,int id,float parentWidth) {

        this.parentWidth = parentWidth;
        this.id = id;
        this.episode = episode;

        bg = new Image(MrToc.atlas.findRegion("level_icon"));
        addActor(bg);
        // The group takes the background's size, so every later centring and top-relative offset
        // is based on it.
        setSize(bg.getWidth(),bg.getHeight());

        bgDown = new Image(MrToc.atlas.findRegion("level_icon_down"));
        addActor(bgDown);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = MrToc.font120;
        style.fontColor = new Color(0x1F1D14FF);
        label = new Label("" + id,style);
        addActor(label);
        label.setX((getWidth() - label.getWidth())/2);
        label.setY(26);

        if(MrToc.useBitmapFont) {
            label.setY(40);
        }

        rack = new Image(MrToc.atlas.findRegion("icon_jewel_rack"));
        addActor(rack);
        rack.setX((getWidth() - rack.getWidth())/2);
        rack.setY(28);

        jewel1 = new Image(MrToc.atlas.findRegion("jewel_blue_icon3"));
        jewel2= new Image(MrToc.atlas.findRegion("jewel_green_icon3"));
        jewel3 =  new Image(MrToc.atlas.findRegion("jewel_purple_icon3"));
        addActor(jewel1);
        addActor(jewel2);
        addActor(jewel3);

        // The jewels sit in a row from the rack's left edge with a 2 px gap, each placed after the
        // previous one's right edge, and stay hidden until updateJewels shows them.
        float space = 2;
        jewel1.setY(rack.getY());
        jewel1.setX(rack.getX());
        jewel2.setY(jewel1.getY());
        jewel2.setX(jewel1.getRight() + space);
        jewel3.setY(jewel1.getY());
        jewel3.setX(jewel2.getRight() + space);
        jewel1.setVisible(false);
        jewel2.setVisible(false);
        jewel3.setVisible(false);

        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = MrToc.font24;
        style2.fontColor =  new Color(0x99999999);
        coinPerc = new Label("0",style2);
        addActor(coinPerc);
        coinPerc.setX(50);
        coinPerc.setY(getHeight() - coinPerc.getHeight() - 15);


        coin = new Image(MrToc.atlas.findRegion("coin_label3"));
        addActor(coin);
        coin.setY(coinPerc.getY() + 15);

        if(MrToc.useBitmapFont) {
            coin.setY(coinPerc.getY());
        }

        // Must follow the placement of coinPerc, since the coin sits 4 px to its left.
        coin.setX(coinPerc.getX() - coin.getWidth() - 4);

        onUp();

        // route every event from the children to the icon itself
        addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Making the icon the target and returning true means listeners see the icon
                // rather than an inner image or label as the source of the touch.
                event.setTarget(LevelIcon.this);
                return true;
            }
        });

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so touchUp is delivered later and can restore
                // the normal background.
                onDown();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                onUp();
            }
        });

        // Added last, so it is drawn above every other child.
        lock = new Image(MrToc.atlas.findRegion("lock"));
        addActor(lock);
        lock.setX(getWidth() - lock.getWidth() - 20);
        lock.setY(getHeight() - lock.getHeight() - 20);

        // Leaves the icon hidden of progress and untouchable until a caller invokes setUnlock.
        setLock();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // skip drawing while the icon is outside the visible area
        if(getX() + getParent().getX() > parentWidth)
            return;

        if(getX() + getWidth() + getParent().getX() < 0)
            return;

        super.draw(batch, parentAlpha);

    }

    /**
     * Hides the rack, jewels and coin display and blocks touches; the number label stays visible.
     */
    public void setLock() {
        lock.setVisible(true);
        jewel1.setVisible(false);
        jewel2.setVisible(false);
        jewel3.setVisible(false);
        rack.setVisible(false);

        coinPerc.setVisible(false);
        coin.setVisible(false);
        setTouchable(Touchable.disabled);
    }

    /**
     * Jewels are only ever shown by updateJewels, never hidden here, so this relies on the hidden
     * state from setLock. When the percentage is zero or below, the coin and its label keep their
     * hidden state.
     */
    public void setUnlock() {
        lock.setVisible(false);
        rack.setVisible(true);

        updateJewels();

        int perc = MrToc.data.getCoinPerc(getLevelId());
        if(perc > 0) {
            coin.setVisible(true);
            coinPerc.setVisible(true);
            coinPerc.setText(MrToc.data.getCoinPerc(getLevelId()) + "%");
        }

        setTouchable(Touchable.enabled);
    }

    /**
     * Joins the digits as text, so episode 2 with id 5 gives 25, and episode 1 with id 21 gives
     * 121.
     */
    public int getLevelId() {

        return Integer.parseInt(episode + "" + id);
    }

    private void onDown() {
        bg.setVisible(false);
        bgDown.setVisible(true);
    }

    private void onUp() {
        bg.setVisible(true);
        bgDown.setVisible(false);
    }

    /**
     * Each of the numbers 1 to 3 found in the saved list shows the matching jewel; missing numbers
     * leave that jewel as it was.
     */
    private void updateJewels() {

          Array<Integer> jewels =  MrToc.data.getJewels(getLevelId());

          for (int i=1 ; i<4 ; i++) {
             if(!jewels.contains(i,true))
                 continue;

              if(i==1) {
                  jewel1.setVisible(true);
              }

              if(i==2) {
                  jewel2.setVisible(true);
              }

              if(i==3) {
                  jewel3.setVisible(true);
              }
          }
    }

}
