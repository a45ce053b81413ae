/*
 * Models an asset-overview response so it can be passed between Android components as a Parcel.
 * The outer bean carries a message, a code and an AssetSummary, and the summary carries one nested
 * object per asset section, each a flat set of strings. Every type writes its fields in
 * writeToParcel and reads them back in readFromParcel in the same order. Its CREATOR rebuilds an
 * instance through a Parcel constructor that only calls readFromParcel. Sections are nested with
 * writeParcelable and readParcelable, so a missing section comes back as null, and toString joins
 * fields for logging.
 */
package com.mivaro.epa_plugin.assets.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资产总览
 */
public class AssetsAllDateBean implements Parcelable {
    public String responseMsg;
    public String responseCode;
    /**
     * Written with writeParcelable, which stores the class name ahead of the fields.
     * readParcelable uses that name with the given class loader to find AssetSummary's CREATOR,
     * and a null summary round-trips as null.
     */
    public AssetSummary responseData;

    /**
     * Reads two strings and then the summary, the exact order writeToParcel writes them. A read
     * that drifts by one field would shift every later value into the wrong field.
     */
    public void readFromParcel(Parcel src) {
        responseMsg = src.readString();
        responseCode = src.readString();
        responseData = src.readParcelable(AssetSummary.class.getClassLoader());
    }


    /**
     * Groups the overview sections. Five of them (fund, regularFinancing, fundManager,
     * totalIncome, gold) share the FundInfo shape, and the other five each have their own type.
     * remark and enabled are plain values on the summary itself.
     */
    public static class AssetSummary implements Parcelable {
        public FundInfo fund;
        public FundInfo regularFinancing;
        public FundInfo fundManager;
        public FundInfo totalIncome;
        public FundInfo gold;
        public RxfInfo rxf;
        public TotalAssetInfo totalAssets;
        public BalanceInfo balance;
        public InsuranceInfo insurance;
        public PrepaidCardInfo prepaidCard;
        public String remark;
        /**
         * Neither readFromParcel nor writeToParcel touches this flag, so a summary rebuilt from a
         * Parcel always has false here, whatever the sending instance held.
         */
        public boolean enabled = false;

        /**
         * Reads the ten sections in the fixed order fund, regularFinancing, fundManager,
         * totalIncome, gold, rxf, totalAssets, balance, insurance, prepaidCard, then remark.
         * Swapping two FundInfo reads would still succeed, since the stored class names match, but
         * it would put one section's data under another's name. Any reordering must therefore be
         * mirrored in writeToParcel.
         */
        public void readFromParcel(Parcel src) {
            fund = src.readParcelable(FundInfo.class.getClassLoader());
            regularFinancing = src.readParcelable(FundInfo.class.getClassLoader());
            fundManager = src.readParcelable(FundInfo.class.getClassLoader());
            totalIncome = src.readParcelable(FundInfo.class.getClassLoader());
            gold = src.readParcelable(FundInfo.class.getClassLoader());
            rxf = src.readParcelable(RxfInfo.class.getClassLoader());
            totalAssets = src.readParcelable(TotalAssetInfo.class.getClassLoader());
            balance = src.readParcelable(BalanceInfo.class.getClassLoader());
            insurance = src.readParcelable(InsuranceInfo.class.getClassLoader());
            prepaidCard = src.readParcelable(PrepaidCardInfo.class.getClassLoader());
            remark = src.readString();
        }


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // A null section is printed as null, e.g. when the response lacked it.
            return  " fund=" + fund
                    + " regularfinancing=" + regularFinancing
                    + " fundManager=" + fundManager
                    + " totalIncome=" + totalIncome
                    + " gold=" + gold
                    + " rxf=" + rxf
                    + " totalassets=" + totalAssets
                    + " balance=" + balance
                    + " baoxian=" + insurance
                    + " prepaidcard=" + prepaidCard
                    + " ";
        }

        /**
         * All five values, amounts included, are kept as strings, and nothing here parses them as
         * numbers.
         */
        public static class FundInfo implements Parcelable {
            public String sumIncome;
            public String marketValue;
            public String name;
            public String yesterdayIncome;
            public String isOpen;

            /**
             * Reads the five strings in the order writeToParcel writes them. Parcel.writeString
             * and readString carry null, so an unset field comes back null rather than empty.
             */
            public void readFromParcel(Parcel src) {
                sumIncome = src.readString();
                marketValue = src.readString();
                name = src.readString();
                yesterdayIncome = src.readString();
                isOpen = src.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return  " sumIncome=" + sumIncome
                        + " marketValue=" + marketValue
                        + " name=" + name
                        + " yesterdayIncome=" + yesterdayIncome
                        + " isOpen " + isOpen;
            }

            /**
             * readParcelable finds this static field by name to rebuild a FundInfo.
             * createFromParcel delegates to the Parcel constructor, and newArray serves
             * typed-array reads.
             */
            public static final Creator<FundInfo> CREATOR = new Creator<FundInfo>() {
                public FundInfo createFromParcel(Parcel src) {
                    return new FundInfo(src);
                }

                public FundInfo[] newArray(int size) {
                    return new FundInfo[size];
                }
            };

            /**
             * Builds an empty section in code, with every field null.
             */
            public FundInfo() {
            }

            /**
             * Reads from the parcel's current position, so the parcel must already sit at the
             * start of this section's data, as it does after readParcelable has read the class
             * name.
             */
            public FundInfo(Parcel src) {
                readFromParcel(src);
            }

            /**
             * flags is ignored, and the five writes must stay in the same order as readFromParcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sumIncome);
                dest.writeString(marketValue);
                dest.writeString(name);
                dest.writeString(yesterdayIncome);
                dest.writeString(isOpen);
            }
        }

        /**
         * Holds the first four FundInfo values without the open flag, then adds account status,
         * available amount, version and its own response code, for eight strings in all.
         */
        public static class RxfInfo implements Parcelable {
            public String sumIncome;
            public String marketValue;
            public String name;
            public String yesterdayIncome;
            public String accountStatus;
            public String availAmount;
            public String version;
            public String responseCode;

            /**
             * Reads eight strings in the order writeToParcel emits them. The first four line up
             * with FundInfo's order, but the two types are not interchangeable, because
             * readParcelable picks the CREATOR from the stored class name.
             */
            public void readFromParcel(Parcel src) {
                sumIncome = src.readString();
                marketValue = src.readString();
                name = src.readString();
                yesterdayIncome = src.readString();
                accountStatus = src.readString();
                availAmount = src.readString();
                version = src.readString();
                responseCode = src.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return  " sumIncome=" + sumIncome
                        + " marketValue=" + marketValue
                        + " name=" + name
                        + " yesterdayIncome=" + yesterdayIncome
                        + " accountAtatus=" + accountStatus
                        + " availAmount=" + availAmount
                        + " version=" + version
                        + " responseCode=" + responseCode
                        + " ";
            }

            public static final Creator<RxfInfo> CREATOR = new Creator<RxfInfo>() {
                public RxfInfo createFromParcel(Parcel src) {
                    return new RxfInfo(src);
                }

                public RxfInfo[] newArray(int size) {
                    return new RxfInfo[size];
                }
            };

            public RxfInfo() {
            }

            /**
             * Reads eight strings from the current position, under the same positioning rule as
             * the FundInfo Parcel constructor.
             */
            public RxfInfo(Parcel src) {
                readFromParcel(src);
            }

            /**
             * flags is ignored, and the order must match readFromParcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sumIncome);
                dest.writeString(marketValue);
                dest.writeString(name);
                dest.writeString(yesterdayIncome);
                dest.writeString(accountStatus);
                dest.writeString(availAmount);
                dest.writeString(version);
                dest.writeString(responseCode);
            }
        }


        /**
         * Smallest section: a total amount and a display name, both strings.
         */
        public static class TotalAssetInfo implements Parcelable {

            public String assetTotal;
            public String name;

            /**
             * Reads assetTotal and then name, matching writeToParcel.
             */
            public void readFromParcel(Parcel src) {
                assetTotal = src.readString();
                name = src.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return  " assetTotal=" + assetTotal
                        + " name=" + name + " ";
            }

            public static final Creator<TotalAssetInfo> CREATOR = new Creator<TotalAssetInfo>() {
                public TotalAssetInfo createFromParcel(Parcel src) {
                    return new TotalAssetInfo(src);
                }

                public TotalAssetInfo[] newArray(int size) {
                    return new TotalAssetInfo[size];
                }
            };

            public TotalAssetInfo() {
            }

            public TotalAssetInfo(Parcel src) {
                readFromParcel(src);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(assetTotal);
                dest.writeString(name);
            }
        }

        /**
         * Balance section of eleven strings, with every amount kept as text.
         */
        public static class BalanceInfo implements Parcelable {
            public String ctrlAmt;
            public String overAmt;
            //可用余额
            public String useAmt;

            public String totalValue;

            public String status;
            public String acctNo;
            public String marketValue;
            public String name;
            public String success;

            public String responseCode;
            public String frzFlag;

            /**
             * Eleven reads in writeToParcel's order. A new field must be added at the same
             * position on both sides.
             */
            public void readFromParcel(Parcel src) {
                ctrlAmt = src.readString();
                overAmt = src.readString();
                useAmt = src.readString();
                totalValue = src.readString();
                status = src.readString();
                acctNo = src.readString();
                marketValue = src.readString();
                name = src.readString();
                success = src.readString();
                responseCode = src.readString();
                frzFlag = src.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return  " ctrlAmt=" + ctrlAmt
                        + " overAmt=" + overAmt
                        + " useAmt=" + useAmt
                        + " totalValue=" + totalValue
                        + " status=" + status
                        + " acctNo=" + acctNo
                        + " marketValue=" + marketValue
                        + " name=" + name
                        + " success=" + success
                        + " responseCode=" + responseCode
                        + " frzFlag=" + frzFlag
                        + " ";
            }

            public static final Creator<BalanceInfo> CREATOR = new Creator<BalanceInfo>() {
                public BalanceInfo createFromParcel(Parcel src) {
                    return new BalanceInfo(src);
                }

                public BalanceInfo[] newArray(int size) {
                    return new BalanceInfo[size];
                }
            };

            public BalanceInfo() {
            }

            public BalanceInfo(Parcel src) {
                readFromParcel(src);
            }

            /**
             * flags is ignored, and the eleven writes mirror readFromParcel one for one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ctrlAmt);
                dest.writeString(overAmt);
                dest.writeString(useAmt);
                dest.writeString(totalValue);
                dest.writeString(status);
                dest.writeString(acctNo);
                dest.writeString(marketValue);
                dest.writeString(name);
                dest.writeString(success);
                dest.writeString(responseCode);
                dest.writeString(frzFlag);
            }
        }


        /**
         * Insurance section of six strings, in which the counts are kept as text rather than
         * integers.
         */
        public static class InsuranceInfo implements Parcelable {
            public String accountSafeCount;
            public String insuranceCount;
            public String totalOrderCount;
            public String name;
            public String url;
            public String responseCode;

            /**
             * Six reads in writeToParcel's order.
             */
            public void readFromParcel(Parcel src) {
                accountSafeCount = src.readString();
                insuranceCount = src.readString();
                totalOrderCount = src.readString();
                name = src.readString();
                url = src.readString();
                responseCode = src.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return  " accountSafeCount=" + accountSafeCount
                        + " insuranceCount=" + insuranceCount
                        + " totalOrderCount=" + totalOrderCount
                        + " name=" + name
                        + " url=" + url
                        + " responseCode=" + responseCode
                        + " ";
            }

            public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
                public InsuranceInfo createFromParcel(Parcel src) {
                    return new InsuranceInfo(src);
                }

                public InsuranceInfo[] newArray(int size) {
                    return new InsuranceInfo[size];
                }
            };

            public InsuranceInfo() {
            }

            public InsuranceInfo(Parcel src) {
                readFromParcel(src);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(accountSafeCount);
                dest.writeString(insuranceCount);
                dest.writeString(totalOrderCount);
                dest.writeString(name);
                dest.writeString(url);
                dest.writeString(responseCode);
            }
        }


        /**
         * Prepaid-card section of six strings. It has its own message, message type, success
         * marker and response code alongside the usable balance and count.
         */
        public static class PrepaidCardInfo implements Parcelable {
            public String responseMsg;
            public String responseMsgType;
            public String success;
            public String useableBalance;
            public String useableCount;
            public String responseCode;

            /**
             * Six reads in writeToParcel's order.
             */
            public void readFromParcel(Parcel src) {
                responseMsg = src.readString();
                responseMsgType = src.readString();
                success = src.readString();
                useableBalance = src.readString();
                useableCount = src.readString();
                responseCode = src.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return  " responseMsg=" + responseMsg
                        + " responseMsgType=" + responseMsgType
                        + " success=" + success
                        + " useableBalance=" + useableBalance
                        + " useableCount=" + useableCount
                        + " responseCode=" + responseCode
                        + " ";
            }

            public static final Creator<PrepaidCardInfo> CREATOR = new Creator<PrepaidCardInfo>() {
                public PrepaidCardInfo createFromParcel(Parcel src) {
                    return new PrepaidCardInfo(src);
                }

                public PrepaidCardInfo[] newArray(int size) {
                    return new PrepaidCardInfo[size];
                }
            };

            public PrepaidCardInfo() {
            }

            public PrepaidCardInfo(Parcel src) {
                readFromParcel(src);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(responseMsg);
                dest.writeString(responseMsgType);
                dest.writeString(success);
                dest.writeString(useableBalance);
                dest.writeString(useableCount);
                dest.writeString(responseCode);
            }
        }


        /**
         * Lets readParcelable in the outer bean rebuild the summary, with createFromParcel going
         * through the Parcel constructor.
         */
        public static final Creator<AssetSummary> CREATOR = new Creator<AssetSummary>() {
            public AssetSummary createFromParcel(Parcel src) {
                return new AssetSummary(src);
            }

            public AssetSummary[] newArray(int size) {
                return new AssetSummary[size];
            }
        };

        /**
         * Builds an empty summary: every section and remark null, enabled false.
         */
        public AssetSummary() {
        }

        /**
         * Reads the ten sections and remark from the current position, and enabled keeps its
         * default false.
         */
        public AssetSummary(Parcel src) {
            readFromParcel(src);
        }

        /**
         * Each section is passed to writeParcelable with PARCELABLE_WRITE_RETURN_VALUE, which
         * forwards that value as flags to the section's writeToParcel; the section types ignore
         * flags. A null section is written as a null marker that readParcelable turns back into
         * null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(fund, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(regularFinancing, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(fundManager, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(totalIncome, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(gold, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(rxf, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(totalAssets, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(balance, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(insurance, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeParcelable(prepaidCard, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            // Written last and read last; as a plain string, a null remark is kept as null.
            dest.writeString(remark);
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor, and the nested types return 0 for the
     * same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A null responseData is printed as null, as is any null section inside it.
        return  " responseMsg=" + responseMsg
                + " responseCode=" + responseCode
                + " responseData=" + responseData
                + " ";
    }

    /**
     * Entry point for rebuilding the whole response from a Parcel, for example when reading it
     * back out of a Bundle.
     */
    public static final Creator<AssetsAllDateBean> CREATOR = new Creator<AssetsAllDateBean>() {
        public AssetsAllDateBean createFromParcel(Parcel src) {
            return new AssetsAllDateBean(src);
        }

        public AssetsAllDateBean[] newArray(int size) {
            return new AssetsAllDateBean[size];
        }
    };

    /**
     * Builds an empty response with every field null, to be filled directly.
     */
    public AssetsAllDateBean() {

    }

    /**
     * Reads from the current position, with readFromParcel filling all three fields.
     */
    public AssetsAllDateBean(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Writes responseMsg, responseCode and then the summary, and readFromParcel must read them in
     * that order. The incoming flags are not forwarded, because the summary is written with
     * PARCELABLE_WRITE_RETURN_VALUE instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseMsg);
        dest.writeString(responseCode);
        dest.writeParcelable(responseData, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}
