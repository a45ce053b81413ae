/*
 * Declares one status check for each pairing of content kind and carrier, 28 methods in all. The
 * seven kinds are video clips, play, sports play, download, download all, external resource and
 * persistent connection. The four carriers are Telecom, Unicom, Mobile and Default. Each method
 * takes CarrierParams and returns a ConfirmStatus. CarrierStrategy implements this interface and
 * calls at most one of these methods per query, chosen from the SourceType and the runtime class
 * of its current checker.
 */
package com.zalnera.sdk.carrieroperator.confirm;

import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

public interface CarrierHandler {

    /**
     * Within each group of four, the checker class picks the method: TelecomOperator,
     * UnicomOperator, MobileOperator or DefaultOperator selects the method with the matching
     * suffix.
     */
    ConfirmStatus checkVideoClipsTelecom(CarrierParams params);

    ConfirmStatus checkVideoClipsUnicom(CarrierParams params);

    ConfirmStatus checkVideoClipsMobile(CarrierParams params);

    ConfirmStatus checkVideoClipsDefault(CarrierParams params);

    ConfirmStatus checkPlayTelecom(CarrierParams params);

    ConfirmStatus checkPlayUnicom(CarrierParams params);

    ConfirmStatus checkPlayMobile(CarrierParams params);

    ConfirmStatus checkPlayDefault(CarrierParams params);

    ConfirmStatus checkSportsPlayTelecom(CarrierParams params);

    ConfirmStatus checkSportsPlayUnicom(CarrierParams params);

    ConfirmStatus checkSportsPlayMobile(CarrierParams params);

    ConfirmStatus checkSportsPlayDefault(CarrierParams params);

    ConfirmStatus checkDownloadTelecom(CarrierParams params);

    ConfirmStatus checkDownloadUnicom(CarrierParams params);

    ConfirmStatus checkDownloadMobile(CarrierParams params);

    ConfirmStatus checkDownloadDefault(CarrierParams params);

    ConfirmStatus checkDownloadAllTelecom(CarrierParams params);

    ConfirmStatus checkDownloadAllUnicom(CarrierParams params);

    ConfirmStatus checkDownloadAllMobile(CarrierParams params);

    ConfirmStatus checkDownloadAllDefault(CarrierParams params);

    ConfirmStatus checkExternalResourceTelecom(CarrierParams params);

    ConfirmStatus checkExternalResourceUnicom(CarrierParams params);

    ConfirmStatus checkExternalResourceMobile(CarrierParams params);

    ConfirmStatus checkExternalResourceDefault(CarrierParams params);

    ConfirmStatus checkPersistentConnectionTelecom(CarrierParams params);

    ConfirmStatus checkPersistentConnectionUnicom(CarrierParams params);

    ConfirmStatus checkPersistentConnectionMobile(CarrierParams params);

    ConfirmStatus checkPersistentConnectionDefault(CarrierParams params);

}
