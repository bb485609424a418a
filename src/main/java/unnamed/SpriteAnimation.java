/*
 * Animates one pet sprite that idles at either end of a 28-pixel range and now and then walks to
 * the far end. The type picks the two per-tick frame offset tables, the vertical placement and the
 * first frame in draw. setBounds places the sprite and resets it to idle. Each update tick may
 * roll for a walk and advances the frame and position. draw then renders the frame for the current
 * state, mirrored or not.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

    private int posX;
    private int posY;
    /**
     * 0 means idling in place and 1 means walking toward an edge; only setBounds and update change
     * it.
     */
    private int state;
    /**
     * minX and maxX hold the walk range, 14 pixels on either side of the centre passed to
     * setBounds.
     */
    private int minX;
    private int maxX;
    private int speed;
    /**
     * Read only by setBounds for vertical centring; types 3, 4 and 6 leave it at 0, but their posY
     * is overridden there.
     */
    private int frameWidth;
    private byte type;
    /**
     * 1 after a walk that started at maxX; it keeps idle drawing mirrored until the next walk
     * starts.
     */
    private byte reversed;
    /**
     * Offsets added to the first frame: table A while walking, table B while idling.
     */
    private byte[] frameOffsetsA;
    private byte[] frameOffsetsB ;
    /**
     * Counts idle ticks since the last roll; a roll happens on the 51st.
     */
    private int timer = 0;
    /**
     * Index into the current offset table, shared by both states; every type's two tables have the
     * same length, so a change of state keeps it in range.
     */
    private int frame;

    public SpriteAnimation(byte type) {
        speed = 2;
        this.type = type;

        switch(type) {

            case 0:
            case 5: {

                frameWidth = 14;

                byte[] offsets = new byte[6];
                // Idle table 0,0,0,1,1,1: with type 0's base of 72 the frames run 72, 72, 72, 73,
                // 73, 73.
                offsets[3] = 1;
                offsets[4] = 1;
                offsets[5] = 1;
                frameOffsetsB  = offsets;

                offsets = new byte[6];
                offsets[0] = 2;
                offsets[1] = 2;
                offsets[2] = 2;
                offsets[3] = 3;
                offsets[4] = 3;
                offsets[5] = 3;
                frameOffsetsA = offsets;
                break;
            }

            // Type 1 builds identical idle and walk tables, 0,0,0,1,1,1,2,2,2, so walking animates
            // the same as idling.
            case 1: {

                frameWidth = 17;

                byte[] offsets = new byte[9];
                offsets[3] = 1;
                offsets[4] = 1;
                offsets[5] = 1;
                offsets[6] = 2;
                offsets[7] = 2;
                offsets[8] = 2;
                frameOffsetsB  = offsets;


                offsets = new byte[9];
                offsets[3] = 1;
                offsets[4] = 1;
                offsets[5] = 1;
                offsets[6] = 2;
                offsets[7] = 2;
                offsets[8] = 2;
                frameOffsetsA = offsets;
                break;
            }

            case 2: {

                frameWidth = 13;

                byte[] offsets = new byte[6];
                offsets[3] = 1;
                offsets[4] = 1;
                offsets[5] = 1;
                frameOffsetsB  = offsets;

                offsets = new byte[6];
                offsets[0] = 1;
                offsets[1] = 1;
                offsets[2] = 1;
                offsets[3] = 2;
                offsets[4] = 2;
                offsets[5] = 2;
                frameOffsetsA = offsets;
                break;
            }

            // Types 3 and 4 get the same tables as type 0 but leave frameWidth at 0.
            case 3:
            case 4: {
    
                final byte[] idleOffsets = new byte[6];
                idleOffsets[3] = 1;
                idleOffsets[4] = 1;
                idleOffsets[5] = 1;
                frameOffsetsB  = idleOffsets;

                byte[] walkOffsets = new byte[6];
                walkOffsets[0] = 2;
                walkOffsets[1] = 2;
                walkOffsets[2] = 2;
                walkOffsets[3] = 3;
                walkOffsets[4] = 3;
                walkOffsets[5] = 3;
                this.frameOffsetsA = walkOffsets;
                break;
            }

            // Type 6 uses 0,0,0,1,1,1,2,2,2 for both states and leaves frameWidth at 0.
            case 6: {

                final byte[] idleOffsets = new byte[9];
                idleOffsets[3] = 1;
                idleOffsets[4] = 1;
                idleOffsets[5] = 1;
                idleOffsets[6] = 2;
                idleOffsets[7] = 2;
                idleOffsets[8] = 2;
                frameOffsetsB  = idleOffsets;

                byte[] walkOffsets = new byte[9];
                walkOffsets[0] = 0;
                walkOffsets[1] = 0;
                walkOffsets[2] = 0;
                walkOffsets[3] = 1;
                walkOffsets[4] = 1;
                walkOffsets[5] = 1;
                walkOffsets[6] = 2;
                walkOffsets[7] = 2;
                walkOffsets[8] = 2;
                this.frameOffsetsA = walkOffsets;
                break;
            }

            // Type 7 has ten entries, five of each offset; update never starts a walk for it, so
            // it always cycles table B.
            case 7: {

                frameWidth = 16;

                byte[] offsets = new byte[10];
                offsets[5] = 1;
                offsets[6] = 1;
                offsets[7] = 1;
                offsets[8] = 1;
                offsets[9] = 1;
                frameOffsetsB  = offsets;

                offsets = new byte[10];
                offsets[0] = 0;
                offsets[1] = 0;
                offsets[2] = 0;
                offsets[3] = 0;
                offsets[4] = 0;
                offsets[5] = 1;
                offsets[6] = 1;
                offsets[7] = 1;
                offsets[8] = 1;
                offsets[9] = 1;
                frameOffsetsA = offsets;
                break;
            }

            default:
                break;
        }
    }

    /**
     * Resets to idle at the left edge of the 28-pixel range around centerX, facing unmirrored, and
     * sets posY from baseY.
     */
    public final void setBounds(int centerX, int baseY, int width) {

        minX = centerX - 14;
        maxX = centerX + 14;
        posX = minX;
        state = 0;
        reversed = 0;

        if(width == -1) {

            posY = baseY + 12;

        } else {

            // Centres the frame in width: width 30 and frameWidth 14 give 8, so posY is baseY + 9.
            final int n = (width - this.frameWidth) / 2;

            this.posY = baseY + n + 1;

        }

        // These types skip both branches above and sit 12 pixels above baseY.
        if(type == 4 || type == 3 || type == 6) {

            posY = baseY - 12;
        }
    }

    public final void update() {

        if(type == -1) {

            return;
        }

        // Type 7 never rolls, so after setBounds it stays idle.
        if(type != 7) {

            if(state == 0) {

                ++timer;

                if(timer > 50) {

                    timer = 0;
                    int choices = 2;
                    int lowest = 0;
                    // A new generator, seeded with the current time, is made for every roll.
                    final Random random = new Random(System.currentTimeMillis());

                    // Roll until non-negative; a non-zero roll starts walking toward the opposite edge.
                    int roll;
                    while((roll = random.nextInt() % choices) < lowest) {
                        ;
                    }

                    // After the rerolls the value is 0 or 1: 0 keeps idling and 1 starts a walk.
                    if(roll == 0) {

                        state = 0;

                    } else {

                        state = 1;

                        // Walks always end at an edge, so an idle sprite sits at minX or maxX and
                        // this sends it toward the other edge.
                        if(posX == maxX) {

                            reversed = 1;

                        } else {

                            reversed = 0;
                        }
                    }
                }
            }
        }

        switch(state) {

            case 0: {

                ++frame;

                // Wraps the idle frame; with six entries, index 6 goes back to 0.
                if(frame >= frameOffsetsB.length) {

                    frame = 0;
                }
                return;
            }

            case 1: {

                ++frame;

                if(frame >= frameOffsetsA.length) {

                    frame = 0;
                }

                if(reversed == 0) {

                    // Steps of 2 from minX: 13 moves reach centre + 12, and the 14th tick snaps to
                    // maxX and switches to idle.
                    if(posX + speed < maxX) {

                        posX += speed;

                    } else {

                        posX = maxX;
                        state = 0;
                    }

                } else if(posX - speed > minX) {

                    posX -= speed;

                } else {

                    posX = minX;
                    state = 0;
                    return;
                }
                break;
            }

            default:
                break;
        }
    }

    private void drawFrame(Graphics graphics, int base) {

        if(base == -1) {

            return;
        }

        // 3 is passed to drawPetSprite for every type except 5, which passes 33.
        int n = 3;
        if(type == 5) {

            n = 33;
        }

        switch(state) {

            case 0: {

                if(reversed == 0) {

                    // The frame is base plus the idle offset, so for type 2 at tick 4 it is 69 + 1
                    // = 70; the last argument is 0, or 2 when reversed.
                    UiSprites.drawPetSprite(graphics, base + frameOffsetsB[frame], posX, posY, n, 0);

                } else {

                    UiSprites.drawPetSprite(graphics, base + frameOffsetsB[frame], posX, posY, n, 2);
                }
                break;
            }

            case 1: {

                if(reversed == 0) {

                    // Walking uses table A, so type 0 at tick 3 draws 72 + 3 = 75.
                    UiSprites.drawPetSprite(graphics, base + frameOffsetsA[frame], posX, posY, n, 0);

                } else {

                    UiSprites.drawPetSprite(graphics, base + frameOffsetsA[frame], posX, posY, n, 2);
                }
                break;
            }

            default:
                break;
        }
    }

    public final void draw(Graphics graphics) {

        // Maps each type to its first sprite frame; types outside 0 to 7 draw nothing.
        switch(type) {

            case 0: {

                drawFrame(graphics, 72);
                break;
            }

            case 1: {

                drawFrame(graphics, 76);
                break;
            }

            case 2: {

                drawFrame(graphics, 69);
                break;
            }

            case 3: {

                drawFrame(graphics, 65);
                break;
            }

            case 4: {

                drawFrame(graphics, 61);
                break;
            }

            case 5: {

                drawFrame(graphics, 79);
                break;
            }

            case 6: {

                drawFrame(graphics, 83);
                break;
            }

            case 7: {

                drawFrame(graphics, 86);
                break;
            }

            default: {
                break;
            }
        }
    }
}
