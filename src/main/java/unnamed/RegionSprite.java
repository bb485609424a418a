/*
 * Draws one rectangle of the shared GameUtil.big0Image. drawFlipped offsets the point by the
 * anchor less 16 and 40. With transform 2 (mirror), it reflects the horizontal offset: anchorX 20
 * and width 10 give 4 normally and -14 mirrored. drawPlain ignores the transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RegionSprite
{
    public int srcX;
    public int srcY;
    public int regionWidth;
    public int regionHeight;
    public int anchorX;
    public int anchorY;
    public int frameIndex;

    public void drawFlipped(Graphics g,int x,int y,int transform)
    {
        int anchorPixelsX=RegionSprite.this.anchorX-16;
        int anchorPixelsY=RegionSprite.this.anchorY-40;
        if(transform==2)
        {
            anchorPixelsX=-anchorPixelsX-RegionSprite.this.regionWidth;
        }
        g.drawRegion(GameUtil.big0Image,RegionSprite.this.srcX,RegionSprite.this.srcY,RegionSprite.this.regionWidth,RegionSprite.this.regionHeight,transform,anchorPixelsX+x,anchorPixelsY+y,0);
    }

    public void drawPlain(Graphics g,int x,int y,int transform)
    {
        g.drawRegion(GameUtil.big0Image,RegionSprite.this.srcX,RegionSprite.this.srcY,RegionSprite.this.regionWidth,RegionSprite.this.regionHeight,0,x,y,0);
    }
}
