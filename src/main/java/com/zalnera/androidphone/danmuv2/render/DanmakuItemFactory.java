/*
 * Builds the right DanmakuItem subclass for a Danmu and dresses it with drawables from app
 * resources. createItem picks a builder from motion and position: 100, 200 and 300 with motion 1
 * each have one, and everything else goes to the fallback. Each builder then chooses a class by
 * character: 5 for the local user, 2, 1, 6, and a plain item otherwise. createDanmu wraps text
 * typed on this device into a Danmu and passes it through the same path.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.Strings;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.DanmuItem;

public class DanmakuItemFactory {

    /**
     * 创建默认弹幕
     */
    public static DanmakuItem createDefault() {
        // Uses the no-argument constructor, so the item is bound to no Danmu and has no text.
        return new ScrollDanmakuItem();
    }

    /**
     * Builds a Danmu for the local user and feeds it to createItem. Position 100, 200 or 300 keeps
     * motion 1 and that position; any other value becomes motion 0 at 100, so 250, for example,
     * lands in the fallback builder.
     */
    public static DanmakuItem createDanmu(Context context, String content, int position, int color, DanmuItem role, boolean isStar) {
        Danmu danmu = new Danmu();
        // Character 5 routes to the own-comment branches; whether role is null chooses between the
        // role variant and the account variant.
        danmu.character = 5;
        danmu.cosplayRole = role;
        danmu.facePic = AccountPreferences.getAvatarURL(context);
        danmu.content = content;
        // Stored as a '#'-prefixed hex string, which bind later parses with Color.parseColor.
        danmu.color = "#" + Strings.intToHexString(color, true, 6);
        // 18 lies inside bind's 11 to 23 range, so it is scaled as given.
        danmu.size = 18;
        // A negative playPoint is copied to startTime unchanged, without the random offset.
        danmu.playPoint = -1;
        switch (position) {
            case 100:
            case 200:
            case 300:
                danmu.motion = 1;
                danmu.position = position;
                break;
            default:
                danmu.motion = 0;
                danmu.position = 100;
                break;
        }

        DanmakuItem danmakuItem = createItem(context, danmu);
        // Set after construction, so bind neither reads nor resets it.
        danmakuItem.mode = 2;
        return danmakuItem;
    }

    /**
     * The character-5 branches without a role call context.getResources() unguarded, so they need
     * a non-null context; the other branches tolerate null.
     */
    public static DanmakuItem createItem(Context context, Danmu danmu) {
        DanmakuItem item = null;
        if (danmu.motion == 1) {
            final int position = danmu.position;
            switch (position) {
                case 100:
                    item = createFirstKindItem(context, danmu);
                    break;
                case 200:
                    item = createSecondKindItem(context, danmu);
                    break;
                case 300:
                    item = createThirdKindItem(context, danmu);
                    break;
                default:
                    item = createFallbackItem(context, danmu);
                    break;
            }
        } else {
            item = createFallbackItem(context, danmu);
        }
        return item;
    }

    private static DanmakuItem createFallbackItem(Context context, Danmu danmu) {
        // Character 5 with a role gives the moving avatar item with a white border, and 6 gives
        // the same item without one. Character 5 without a role uses the account's look: a pending
        // background, a placeholder avatar, a white border, and VIP icons only when the account is
        // VIP.
        DanmakuItem item;
        switch (danmu.character) {
            case 5:
                if (danmu.cosplayRole != null) {
                    item = createAvatarMovingDanmaku(context, danmu, true);
                } else {
                    item = new AvatarIconDanmaku(danmu);
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg), true);
                    ((AvatarIconDanmaku) item).setAvatar(context.getResources().getDrawable(R.drawable.avatar));
                    final boolean isVip = AccountPreferences.isVip(context);
                    // The border is set after construction because the constructor's bind clears
                    // hasBorder.
                    item.setBorder(Color.WHITE);
                    if (isVip) {
                        ((AvatarIconDanmaku) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                    }
                }
                break;
            case 2:
                item = new NameDanmaku(danmu);
                if (context != null) {
                    // A pending background, so drawBackground grows it outward by the drawable's
                    // padding.
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_star_bg), true);
                    ((NameDanmaku) item).setAvatar(context.getResources().getDrawable(R.drawable.danmu_star_default));
                }
                break;
            case 1:
                item = new TwinIconDanmaku(danmu);
                if (context != null) {
                    ((TwinIconDanmaku) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                }
                break;
            case 6:
                item = createAvatarMovingDanmaku(context, danmu, false);
                break;
            default:
                // Any other character gets a plain item with no drawables.
                item = new MovingDanmaku(danmu);
                break;
        }
        return item;
    }

    private static DanmakuItem createFirstKindItem(Context context, Danmu danmu) {
        // Position 100: the same character mapping as the fallback, using its own item classes.
        DanmakuItem item;
        switch (danmu.character) {
            case 5:
                if (danmu.cosplayRole != null) {
                    item = createAvatarIconPairItem(context, danmu, true);
                } else {
                    item = new AvatarIconsItem(danmu);
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg), true);
                    ((AvatarIconsItem) item).setPlaceholder(context.getResources().getDrawable(R.drawable.avatar));
                    final boolean isVip = AccountPreferences.isVip(context);
                    item.setBorder(Color.WHITE);
                    if (isVip) {
                        ((AvatarIconsItem) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                    }
                }
                break;
            case 2:
                item = new NameTextItem(danmu);
                if (context != null) {
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_star_bg), true);
                    ((NameTextItem) item).setIcon(context.getResources().getDrawable(R.drawable.danmu_star_default));
                }
                break;
            case 1:
                item = new DualIconDanmaku(danmu);
                if (context != null) {
                    ((DualIconDanmaku) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                }
                break;
            case 6:
                item = createAvatarIconPairItem(context, danmu, false);
                break;
            default:
                item = new TopCenterItem(danmu);
                break;
        }
        return item;
    }

    @NonNull
    private static DanmakuItem createAvatarIconPairItem(Context context, Danmu danmu, boolean isSelf) {
        DanmakuItem item;
        item = new AvatarIconPairItem(danmu);
        if (isSelf) {
            item.setBorder(Color.WHITE);
        }
        if (context != null) {
            ((AvatarIconPairItem) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
            item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg));
        }
        return item;
    }

    @NonNull
    private static DanmakuItem createBadgeDanmu(Context context, Danmu danmu, boolean isSelf) {
        DanmakuItem item;
        item = new BadgeDanmu(danmu);
        if (isSelf) {
            item.setBorder(Color.WHITE);
        }
        if (context != null) {
            ((BadgeDanmu) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
            item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg));
        }
        return item;
    }

    private static DanmakuItem createThirdKindItem(Context context, Danmu danmu) {
        // Position 300: a role gives AvatarDanmakuItem, and any unlisted character gives the plain
        // CenterDanmakuItem.
        DanmakuItem item;
        switch (danmu.character) {
            case 5:
                if (danmu.cosplayRole != null) {
                    item = createAvatarDanmakuItem(context, danmu, true);
                } else {
                    item = new AvatarDanmu(danmu);
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg), true);
                    ((AvatarDanmu) item).setDefaultIcon(context.getResources().getDrawable(R.drawable.avatar));
                    final boolean isVip = AccountPreferences.isVip(context);
                    item.setBorder(Color.WHITE);
                    if (isVip) {
                        ((AvatarDanmu) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                    }
                }
                break;
            case 2:
                item = new NameDanmu(danmu);
                if (context != null) {
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_star_bg), true);
                    ((NameDanmu) item).setDefaultIcon(context.getResources().getDrawable(R.drawable.danmu_star_default));
                }
                break;
            case 1:
                item = new IconPairDanmu(danmu);
                if (context != null) {
                    ((IconPairDanmu) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                }
                break;
            case 6:
                item = createAvatarDanmakuItem(context, danmu, false);
                break;
            default:
                item = new CenterDanmakuItem(danmu);
                break;
        }
        return item;
    }

    @NonNull
    private static DanmakuItem createAvatarDanmakuItem(Context context, Danmu danmu, boolean isSelf) {
        DanmakuItem item;
        item = new AvatarDanmakuItem(danmu);
        if (isSelf) {
            item.setBorder(Color.WHITE);
        }
        if (context != null) {
            ((AvatarDanmakuItem) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
            item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg));
        }
        return item;
    }

    @NonNull
    private static DanmakuItem createAvatarMovingDanmaku(Context context, Danmu danmu, boolean isSelf) {
        DanmakuItem item;
        item = new AvatarDanmaku(danmu);
        if (isSelf) {
            item.setBorder(Color.WHITE);
        }
        if (context != null) {
            ((AvatarDanmaku) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
            item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg));
        }
        return item;
    }

    private static DanmakuItem createSecondKindItem(Context context, Danmu danmu) {
        // Position 200: the role variants go to createBadgeDanmu, and unlisted characters get
        // CenteredDanmu.
        DanmakuItem item;
        switch (danmu.character) {
            case 5:
                if (danmu.cosplayRole != null) {
                    item = createBadgeDanmu(context, danmu, true);
                } else {
                    item = new AvatarCenteredDanmu(danmu);
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_own_bg), true);
                    ((AvatarCenteredDanmu) item).setDefaultIcon(context.getResources().getDrawable(R.drawable.avatar));
                    final boolean isVip = AccountPreferences.isVip(context);
                    item.setBorder(Color.WHITE);
                    if (isVip) {
                        ((AvatarCenteredDanmu) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                    }
                }
                break;
            case 2:
                item = new AvatarNameItem(danmu);
                if (context != null) {
                    item.setBackground(context.getResources().getDrawable(R.drawable.danmu_star_bg), true);
                    ((AvatarNameItem) item).setIcon(context.getResources().getDrawable(R.drawable.danmu_star_default));
                }
                break;
            case 1:
                item = new IconPairItem(danmu);
                if (context != null) {
                    ((IconPairItem) item).setIcons(context.getResources().getDrawable(R.drawable.danmu_vip1), context.getResources().getDrawable(R.drawable.danmu_vip2));
                }
                break;
            case 6:
                item = createBadgeDanmu(context, danmu, false);
                break;
            default:
                item = new CenteredDanmu(danmu);
                break;
        }
        return item;
    }
}
