/*
 * Handles recharge payments through the pay API: checking an order's result, creating or querying
 * an order, and building the price grid shown to the user. getPriceInfos parses a JSON object of
 * prices into labelled entries, sorts them, and pads the list with placeholder entries so it fills
 * rows of three. A new pay service instance is obtained for each call through api().
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.PayApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.entity.clean.recharge.PayResultEntity;
import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;
import com.selterel.basedomain.common.OrderService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.recharge.RechargeAmountUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class RechargeRepository extends BaseRepository implements OrderService {

    @Inject
    public RechargeRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore preferenceStore, AccountCache accountCache, HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
    }

    /**
     * Creates a fresh PayApi service from the shared API client on every call; nothing is cached
     * here.
     */
    private PayApi api() {
        return apiClient.createService(PayApi.class);
    }

    @Override
    public Observable<Boolean> checkOrder(int orderId) {
        return api().getPptvOrderInfo(orderId).map(new Func1<PayResultEntity, Boolean>() {
            @Override
            public Boolean call(PayResultEntity payResultEntity) {
                // Only a result code of exactly 1 maps to true; every other code yields false.
                return payResultEntity.getCode() == 1;
            }
        });
    }

    @Override
    public Observable<OrderEntity> createOrder(int productId, int payType, int channel) {
        return api().getPptvPayOrder(productId, payType, channel);
    }

    @Override
    public Observable<List<PriceInfoEntity>> getPriceInfos(final String amountUnit) {

        return api().getPayConfigList()
                .map(new Func1<String, List<PriceInfoEntity>>() {
                    @Override
                    public List<PriceInfoEntity> call(String s) {
                        List<PriceInfoEntity> priceInfos = null;
                        try {
                            JSONObject rsp = new JSONObject(s);
                            priceInfos = new ArrayList<>();
                            // Each key's value must read as a long. The key text itself is used
                            // only for lookup, and key order does not matter because the list is
                            // sorted afterwards.
                            Iterator<String> keys = rsp.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                long price = rsp.getLong(key);
                                String label = RechargeAmountUtil.formatAmount(price, false) +
                                        amountUnit;
                                priceInfos.add(new PriceInfoEntity(price, label));
                            }

                            // Orders the entries by ascending price, so the grid reads from
                            // cheapest upward.
                            Collections.sort(priceInfos, new Comparator<PriceInfoEntity>() {
                                @Override
                                public int compare(PriceInfoEntity info1, PriceInfoEntity info2) {
                                    return (int) (info1.price - info2.price);
                                }
                            });

                            //3个一行，如果少于3个，占位填充
                            PriceInfoEntity priceInfoEntity = new PriceInfoEntity(0, "empty");
                            // Pads the list to a multiple of three, and then one more placeholder
                            // is always appended. Example: 4 prices gives 4 % 3 = 1, two
                            // placeholders bring it to 6, and the final one makes 7. With 6 prices
                            // only the final placeholder is added, giving 7. An empty object
                            // yields just that one placeholder. The same placeholder object is
                            // added each time.
                            if (priceInfos.size() % 3 == 2) {
                                priceInfos.add(priceInfoEntity);
                            } else if (priceInfos.size() % 3 == 1) {
                                priceInfos.add(priceInfoEntity);
                                priceInfos.add(priceInfoEntity);
                            }

                            //最后一个占位填充
                            priceInfos.add(priceInfoEntity);
                        } catch (Exception ex) {
                            // Any parse failure, such as invalid JSON or a non-numeric price,
                            // makes the mapping return null instead of an error. Subscribers must
                            // therefore handle a null list.
                            priceInfos = null;
                        }
                        return priceInfos;
                    }
                });

    }

    @Override
    public Observable<OrderEntity> queryOrder(int productId, int payType, int channel) {
        // Takes the same parameters as createOrder but calls a different pay endpoint. The result
        // is returned unchanged.
        return api().getSnsportPayOrder(productId, payType, channel);
    }
}
