package com.zalnera.sdk.carrieroperator.strategy;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.confirm.CarrierHandler;
import com.zalnera.sdk.carrieroperator.operator.DefaultOperator;
import com.zalnera.sdk.carrieroperator.operator.MobileOperator;
import com.zalnera.sdk.carrieroperator.operator.TelecomOperator;
import com.zalnera.sdk.carrieroperator.operator.UnicomOperator;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;

/**
 * Chooses a checker per operator type and routes each SourceType to the matching handler method.
 */
public abstract class CarrierStrategy implements CarrierHandler {

    /**
     * Replaced on every fetchNumber call for a known operator type, so it reflects the most recent
     * query.
     */
    protected CarrierChecker checker;

    protected CarrierStrategy() {
    }

    /**
     * Each resolver matches the concrete checker class; a checker of any other class yields null.
     */
    @Nullable
    private ConfirmStatus resolvePlay(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkPlayTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkPlayUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkPlayMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkPlayDefault(params);
        }
        return null;
    }

    @Nullable
    private ConfirmStatus resolveSportsPlay(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkSportsPlayTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkSportsPlayUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkSportsPlayMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkSportsPlayDefault(params);
        }
        return null;
    }

    @Nullable
    private ConfirmStatus resolveDownload(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkDownloadTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkDownloadUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkDownloadMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkDownloadDefault(params);
        }
        return null;
    }

    @Nullable
    private ConfirmStatus resolveDownloadAll(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkDownloadAllTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkDownloadAllUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkDownloadAllMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkDownloadAllDefault(params);
        }
        return null;
    }

    @Nullable
    private ConfirmStatus resolveExternalResource(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkExternalResourceTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkExternalResourceUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkExternalResourceMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkExternalResourceDefault(params);
        }
        return null;
    }

    @Nullable
    private ConfirmStatus resolvePersistentConnection(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkPersistentConnectionTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkPersistentConnectionUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkPersistentConnectionMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkPersistentConnectionDefault(params);
        }
        return null;
    }

    @Nullable
    private ConfirmStatus resolveVideoClips(CarrierParams params) {
        if (checker instanceof TelecomOperator) {
            return checkVideoClipsTelecom(params);
        } else if (checker instanceof UnicomOperator) {
            return checkVideoClipsUnicom(params);
        } else if (checker instanceof MobileOperator) {
            return checkVideoClipsMobile(params);
        } else if (checker instanceof DefaultOperator) {
            return checkVideoClipsDefault(params);
        }
        return null;
    }

    /**
     * 提供子类实现结果查询，并返回检查结果.
     */
    public abstract ConfirmStatus checkStatus(CarrierParams params);

    /**
     * 分发任务，根据外部传递的请求类型{@link SourceType}来匹配处理过程.
     */
    ConfirmStatus dispatchSource(CarrierParams params, SourceType type) {
        // A SourceType value with no case below leaves the result null.
        ConfirmStatus result = null;

        // Switching on an enum throws a NullPointerException when type is null.
        switch (type) {
            case play:
                result = resolvePlay(params);
                break;
            case sports_play:
                result = resolveSportsPlay(params);
                break;
            case download:
                result = resolveDownload(params);
                break;
            case download_all:
                result = resolveDownloadAll(params);
                break;
            case external_resource:
                result = resolveExternalResource(params);
                break;
            case persistent_connection:
                result = resolvePersistentConnection(params);
                break;
            case video_clips:
                result = resolveVideoClips(params);
                break;
        }

        return result;
    }

    /**
     * 根据当前运营商类型决定使用哪个{@link CarrierChecker}.
     *
     * @param context 当前Context环境
     */
    public void fetchNumber(Context context) {
        // Types -1 and 0 map to DefaultOperator and 5, 6 and 7 to their carriers.
        int operatorType = NetworkUtils2.getCarrierType(context);
        // Any other type leaves checker unchanged, so it may still hold the previous checker or
        // stay null.
        switch (operatorType) {
            case 5:
                checker = new MobileOperator();
                break;
            case 6:
                checker = new UnicomOperator();
                break;
            case 7:
                checker = new TelecomOperator();
                break;
            case -1:
            case 0:
                checker = new DefaultOperator();
                break;
        }
    }

    /**
     * 外部暴露的查询入口.
     *
     * @see ConfirmStatus
     */
    public ConfirmStatus queryStatus(CarrierParams params) {
        ConfirmStatus status = null;
        // Null params or a null context give null before any checker is chosen.
        if (params == null || params.getCtx() == null) {
            return null;
        }
        fetchNumber(params.getCtx());
        if (checker != null) {
            // The strategy must be attached before checkStatus, since check() dispatches through
            // it.
            checker.setStrategy(this);
            status = checkStatus(params);
        }
        return status;
    }

}
