/*
 * Draws a class sigil as glowing line geometry in the pose's local XY plane. render lays out
 * concentric rings, two opposed triangles, a per-kind emblem and chevron marks around the rim.
 * Each shape ends in line, which turns a segment into a solid quad plus two side quads that fade
 * to zero alpha. Every quad goes to the single vertex consumer fetched for TYPE, and each drawn
 * line adds one to the shared lineCount.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import local.sauraclasses.Kind;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** Renders the class sigils procedurally from line quads, without a source PNG. */
public final class ProceduralSigils {
    /**
     * Built once when the class loads and shared by every render call.
     */
    public static final RenderType TYPE = RingType.make();
    /**
     * Counts lines emitted across all render calls. Nothing here resets it, and degenerate
     * segments skipped by line are not counted.
     */
    public static long lineCount;
    public static void render(PoseStack pose, MultiBufferSource buffers, float radius, float alpha, int rgb, Kind kind) {
        // Below alpha 0.18 the sigil is drawn cheaply: half the circle segments, no inner ring,
        // triangles or emblem, and 8 chevrons instead of 24. At alpha 0.1 that is 2 × 48 ring
        // chords plus 8 chevrons of two or three strokes each.
        boolean low = alpha < 0.18F;
        int segments = low ? 48 : 96;
        VertexConsumer vc = buffers.m_6299_(TYPE);
        circle(pose, vc, radius, 0, 0, alpha, rgb, segments);
        circle(pose, vc, radius*0.82F, 0, 0, alpha*0.8F, rgb, segments);
        if (!low) {
            circle(pose, vc, radius*0.68F, 0, 0, alpha*0.6F, rgb, segments);
            // Two triangles whose start angles differ by π overlap into a six-pointed star.
            polygon(pose, vc, radius*0.64F, 3, (float)Math.PI/2, alpha*0.5F, rgb);
            polygon(pose, vc, radius*0.64F, 3, -(float)Math.PI/2, alpha*0.5F, rgb);
            symbol(pose, vc, radius, alpha, rgb, kind);
        }
        int points = low ? 8 : 24;
        for (int i=0; i<points; i++) {
            double a = Math.PI*2*i/points;
            // (x, y) lies on the 0.91 ring, (tx, ty) is a tangential offset of 0.025 × radius, and
            // (ox, oy) is a radial offset of 0.035 × radius, so each chevron points outward.
            double x = Math.cos(a)*radius*0.91, y = Math.sin(a)*radius*0.91;
            double tx = -Math.sin(a)*radius*0.025, ty = Math.cos(a)*radius*0.025;
            double ox = Math.cos(a)*radius*0.035, oy = Math.sin(a)*radius*0.035;
            // Chevron marks around the outer ring, with an extra radial tick on every third one.
            line(pose, vc, (float)(x-tx-ox), (float)(y-ty-oy), (float)(x+ox), (float)(y+oy), radius*0.007F, alpha*0.85F, rgb);
            line(pose, vc, (float)(x+ox), (float)(y+oy), (float)(x+tx-ox), (float)(y+ty-oy), radius*0.007F, alpha*0.85F, rgb);
            // Adding the kind's ordinal shifts which marks get the tick, so kinds differ in tick
            // placement. With 8 points and ordinal 0, ticks fall on i = 0, 3 and 6.
            if ((i+kind.ordinal())%3==0) line(pose, vc, (float)(x-ox), (float)(y-oy), (float)(x+ox), (float)(y+oy), radius*0.007F, alpha*0.75F, rgb);
        }
    }
    /**
     * Emblem coordinates are fractions of r, scaled by path or by the inline loops, and the emblem
     * is drawn at the full alpha passed in.
     */
    private static void symbol(PoseStack pose, VertexConsumer vc, float r, float a, int rgb, Kind kind) {
        switch (kind) {
            case GUNSLINGER -> { for (int i=0; i<4; i++) { double ang=i*Math.PI/2; float cx=(float)Math.cos(ang)*.19F, cy=(float)Math.sin(ang)*.19F;
                path(pose,vc,r,a,rgb,new float[]{cx,cy+.09F,cx+.07F,cy,cx,cy-.09F,cx-.07F,cy,cx,cy+.09F}); } }
            // Sixteen segments alternating between radii 0.31 and 0.11 zigzag into an
            // eight-pointed star.
            case CLERIC -> { for (int i=0;i<16;i++){double a0=Math.PI*i/8,a1=Math.PI*(i+1)/8;float r0=i%2==0?.31F:.11F,r1=i%2==0?.11F:.31F; line(pose,vc,(float)Math.cos(a0)*r0*r,(float)Math.sin(a0)*r0*r,(float)Math.cos(a1)*r1*r,(float)Math.sin(a1)*r1*r,r*.007F,a,rgb);} }
            case BERSERKER -> { path(pose,vc,r,a,rgb,new float[]{0,-.32F,0,.30F}); path(pose,vc,r,a,rgb,new float[]{-.04F,.22F,.28F,.31F,.22F,.02F,-.04F,.09F}); path(pose,vc,r,a,rgb,new float[]{.04F,.22F,-.28F,.31F,-.22F,.02F,.04F,.09F}); }
            case PALADIN -> { path(pose,vc,r,a,rgb,new float[]{-.23F,.22F,.23F,.22F,.20F,-.13F,0,-.32F,-.20F,-.13F,-.23F,.22F}); path(pose,vc,r,a,rgb,new float[]{0,.15F,0,-.18F}); path(pose,vc,r,a,rgb,new float[]{-.13F,0,.13F,0}); }
            case ASSASSIN -> { path(pose,vc,r,a,rgb,new float[]{-.24F,-.25F,.24F,.25F}); path(pose,vc,r,a,rgb,new float[]{-.24F,.25F,.24F,-.25F}); path(pose,vc,r,a,rgb,new float[]{-.23F,-.1F,-.1F,-.23F}); path(pose,vc,r,a,rgb,new float[]{.1F,-.23F,.23F,-.1F}); }
            case RANGER -> { path(pose,vc,r,a,rgb,new float[]{0,-.32F,0,.31F,-.15F,.14F,0,.31F,.15F,.14F}); path(pose,vc,r,a,rgb,new float[]{-.15F,-.2F,0,-.1F,.15F,-.2F}); }
            case DRUID -> { path(pose,vc,r,a,rgb,new float[]{0,-.30F,0,.30F}); path(pose,vc,r,a,rgb,new float[]{-.27F,.19F,-.12F,.05F,0,-.05F,.13F,.06F,.27F,.19F}); path(pose,vc,r,a,rgb,new float[]{-.18F,.29F,-.06F,.16F,0,.09F,.06F,.16F,.18F,.29F}); }
            // Twenty segments alternating between 0.31 and 0.25 give a toothed rim, closed with a
            // 32-step hub circle of radius 0.12 × r.
            case ARTIFICER -> { for(int i=0;i<20;i++){double a0=Math.PI*i/10,a1=Math.PI*(i+1)/10;float r0=i%2==0?.31F:.25F,r1=i%2==0?.25F:.31F; line(pose,vc,(float)Math.cos(a0)*r0*r,(float)Math.sin(a0)*r0*r,(float)Math.cos(a1)*r1*r,(float)Math.sin(a1)*r1*r,r*.007F,a,rgb);} circle(pose,vc,r*.12F,0,0,a,rgb,32); }
            case NECROMANCER -> { path(pose,vc,r,a,rgb,new float[]{-.20F,-.10F,-.24F,.12F,-.12F,.28F,.12F,.28F,.24F,.12F,.20F,-.10F,.12F,-.13F,.12F,-.26F,-.12F,-.26F,-.12F,-.13F,-.20F,-.10F}); path(pose,vc,r,a,rgb,new float[]{-.16F,.08F,-.07F,.04F,-.16F,.01F}); path(pose,vc,r,a,rgb,new float[]{.16F,.08F,.07F,.04F,.16F,.01F}); for(int i=-1;i<=1;i++) path(pose,vc,r,a,rgb,new float[]{i*.065F,-.14F,i*.065F,-.25F}); }
            case STORMCALLER -> path(pose,vc,r,a,rgb,new float[]{-.03F,.33F,.20F,.33F,.03F,.05F,.16F,.05F,-.18F,-.33F,-.03F,-.05F,-.18F,-.05F,-.03F,.33F});
        }
    }
    /**
     * Reads points as x,y pairs and joins each consecutive pair, so closed outlines repeat their
     * first point at the end. Fewer than four values draw nothing, and an odd trailing value is
     * ignored.
     */
    private static void path(PoseStack pose, VertexConsumer vc, float r, float a, int rgb, float[] points) {
        for (int i=0; i+3<points.length; i+=2) line(pose,vc,points[i]*r,points[i+1]*r,points[i+2]*r,points[i+3]*r,r*.008F,a,rgb);
    }
    private static void polygon(PoseStack pose, VertexConsumer vc, float r, int sides, float first, float a, int rgb) {
        for (int i=0;i<sides;i++){double a0=first+Math.PI*2*i/sides,a1=first+Math.PI*2*(i+1)/sides;line(pose,vc,(float)Math.cos(a0)*r,(float)Math.sin(a0)*r,(float)Math.cos(a1)*r,(float)Math.sin(a1)*r,r*.008F,a,rgb);}    
    }
    private static void circle(PoseStack pose, VertexConsumer vc, float r, float cx, float cy, float a, int rgb, int steps) {
        // Stroke width is 0.008 of this circle's own radius, so the inner rings come out thinner
        // than the outer one.
        for (int i=0;i<steps;i++){double a0=Math.PI*2*i/steps,a1=Math.PI*2*(i+1)/steps;line(pose,vc,cx+(float)Math.cos(a0)*r,cy+(float)Math.sin(a0)*r,cx+(float)Math.cos(a1)*r,cy+(float)Math.sin(a1)*r,r*.008F,a,rgb);}    
    }
    private static void line(PoseStack pose, VertexConsumer vc, float x0,float y0,float x1,float y1,float width,float alpha,int rgb) {
        // A near-zero length would divide by zero when normalising, so such a segment is dropped
        // without counting.
        float dx=x1-x0,dy=y1-y0,len=(float)Math.sqrt(dx*dx+dy*dy); if(len<1.0e-5F) return;
        // (nx, ny) is the unit perpendicular scaled to width. For (0,0) to (1,0) with width 0.1 it
        // is (0, 0.1), so the core spans y from -0.1 to 0.1 and the wings reach ±0.3.
        float nx=-dy/len*width, ny=dx/len*width;
        quad(pose,vc,x0+nx,y0+ny,x1+nx,y1+ny,x1-nx,y1-ny,x0-nx,y0-ny,alpha,rgb);
        // Transparent wings on both sides fade the line's edges out.
        float ox=nx*3F, oy=ny*3F;
        // Each wing starts at a core edge with alpha × 0.24 and ends three widths out at zero
        // alpha.
        fade(pose,vc,x0+nx,y0+ny,x1+nx,y1+ny,x1+ox,y1+oy,x0+ox,y0+oy,alpha*.24F,rgb);
        fade(pose,vc,x1-nx,y1-ny,x0-nx,y0-ny,x0-ox,y0-oy,x1-ox,y1-oy,alpha*.24F,rgb);
        lineCount++;
    }
    private static void quad(PoseStack pose, VertexConsumer vc, float x0,float y0,float x1,float y1,float x2,float y2,float x3,float y3,float a,int rgb){
        vertex(pose,vc,x0,y0,a,rgb);vertex(pose,vc,x1,y1,a,rgb);vertex(pose,vc,x2,y2,a,rgb);vertex(pose,vc,x3,y3,a,rgb);}
    private static void fade(PoseStack pose, VertexConsumer vc, float x0,float y0,float x1,float y1,float x2,float y2,float x3,float y3,float a,int rgb){
        // The first two vertices keep alpha a and the last two get zero, which makes the gradient
        // across the wing.
        vertex(pose,vc,x0,y0,a,rgb);vertex(pose,vc,x1,y1,a,rgb);vertex(pose,vc,x2,y2,0,rgb);vertex(pose,vc,x3,y3,0,rgb);}
    private static void vertex(PoseStack pose, VertexConsumer vc, float x, float y, float a, int rgb) {
        // Positions go through the pose's current matrix at z = 0, and rgb is read as 0xRRGGBB
        // with any higher bits ignored.
        vc.m_252986_(pose.m_85850_().m_252922_(),x,y,0).m_85950_((rgb>>16&255)/255F,(rgb>>8&255)/255F,(rgb&255)/255F,a).m_5752_();
    }
    private static final class RingType extends RenderType {
        RingType(){super("saura_native_sigil",DefaultVertexFormat.f_85815_,VertexFormat.Mode.QUADS,256,false,true,()->{},()->{});}    
        /**
         * Extending RenderType gives make access to its protected factory and state constants.
         */
        static RenderType make(){return m_173215_("saura_native_sigil",DefaultVertexFormat.f_85815_,VertexFormat.Mode.QUADS,256,false,true,
            CompositeState.m_110628_().m_173292_(f_173104_).m_110685_(f_110135_).m_110661_(f_110110_)
            .m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false));}    
    }
}
