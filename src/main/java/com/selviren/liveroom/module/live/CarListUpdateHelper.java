/*
 * Keeps the room's car list in five consecutive sections: event cars (type 4), type 3 cars with
 * restrict type 1 or 2, type 3 cars with restrict type 3 or 4, type 2 cars, and type 1 cars.
 * carType holds each section's size, so a section's start is the sum of the sizes before it.
 * addOneCar replaces a user's car and inserts the new one within its section by cost, then by
 * grade. notifyData hands the list to RoomModel and raises a UI event.
 */
package com.selviren.liveroom.module.live;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.UserCarRecord;

import java.util.LinkedList;
import java.util.List;

public class CarListUpdateHelper {


    private List<UserCarRecord> carList = new LinkedList<UserCarRecord>();


    private int active = 0;//活动坐驾

    private int goldGuard = 1;//高级守护坐驾

    private int silverGuard = 2;//初级守护坐驾

    private int purpleVip = 3;//紫色vip坐驾

    private int grade = 4;//等级坐驾

    /**
     * Must match the number of entries per section, or the computed ranges point into the wrong
     * section.
     */
    private int []carType = {0,0,0,0,0};

    /**
     * Any other type, or a type 3 car with another restrict type, changes no count.
     */
    private void changeType(UserCarRecord record,boolean isIn){
        if(record != null){
            if(record.getType() == 4){
                regulateNum(active,isIn);
            } else if(record.getType() == 3){
                if(record.getRestrictType() == 1 || record.getRestrictType() == 2){//高级守护
                    regulateNum(goldGuard,isIn);
                } else if(record.getRestrictType() == 3 || record.getRestrictType() == 4){
                    regulateNum(silverGuard,isIn);
                }
            }else if (record.getType() == 2){
                regulateNum(purpleVip,isIn);
            } else if (record.getType() == 1){
                regulateNum(grade,isIn);
            }
        }
    }

    private void clearData(){
        carType = new int[]{0,0,0,0,0};
        carList.clear();
    }

    private void regulateNum(int num,boolean isIn){
        if(isIn){
            carType[num]++;
        }else{
            if(carType[num] > 0)
                carType[num]--;
        }
    }

    public CarListUpdateHelper(){
    }

    public List<UserCarRecord> getCarList() {
        return carList;
    }

    public void notifyData(){
        RoomModel.getInstance().setCarList(carList);
        Event.dispatchCustomEvent("update_car_list_ui");
    }

    public void removeOneCar(int uid,boolean needNotify){
        // A uid of 0 is ignored. Matching entries are uncounted before removal; needNotify false
        // lets addOneCar skip announcing the intermediate state.
        if(uid != 0) {
            for (int i = 0; i < carList.size(); i++) {
                if (carList.get(i).getRealUser().getUid() == uid) {
                    changeType(carList.get(i), false);
                    carList.remove(i);
                }
            }
            if(needNotify)
            notifyData();
        }
    }

    public void addOneCar(UserCarRecord record){
        if(record != null){
            synchronized(carList) {
                removeOneCar(record.getRealUser().getUid(), false);
                // Example: with active 1, goldGuard 2 and silverGuard 0, a type 2 car gets from =
                // 1+2+0 = 3 and to = 3 plus the purpleVip count. A car of unknown type is not
                // inserted, yet the list is still published.
                if (record.getType() == 4) {
                    insertCar(record, (0), (carType[active]), active);
                } else if (record.getType() == 3) {
                    if (record.getRestrictType() == 1 || record.getRestrictType() == 2) {//高级守护
                        insertCar(record, (carType[active]), (carType[active] + carType[goldGuard]), goldGuard);
                    } else if (record.getRestrictType() == 3 || record.getRestrictType() == 4) {
                        insertCar(record, (carType[active] + carType[goldGuard]), (carType[active] + carType[goldGuard] + carType[silverGuard]), silverGuard);
                    }
                } else if (record.getType() == 2) {
                    insertCar(record, (carType[active] + carType[goldGuard] + carType[silverGuard]), (carType[active] + carType[goldGuard] + carType[silverGuard] + carType[purpleVip]), purpleVip);
                } else if (record.getType() == 1) {
                    insertCar(record, (carType[active] + carType[goldGuard] + carType[silverGuard] + carType[purpleVip]), (carType[active] + carType[goldGuard] + carType[silverGuard] + carType[purpleVip] + carType[grade]), grade);
                }
                notifyData();
            }

        }
    }


    /**
     * Raises carType[currentId] itself on each insertion path. It returns without inserting on an
     * inverted range, a start past the end, or a null record.
     */
    private void insertCar(UserCarRecord record,int from ,int to,int currentId){
        if(from > to)
            return;
        if(from > carList.size())
            return;
        if(record == null)
            return;
        // A range starting at 0 puts the car at the head without comparing costs; event cars,
        // whose range always starts at 0, are placed this way.
        if(from == 0){
            carList.add(0,record);
            carType[currentId]++;
            return;
        }
        // At the list end or in an empty section there is nothing to compare, so the car goes
        // straight to from.
        if(from == carList.size() || from == to){
            carList.add(from,record);
            carType[currentId]++;
            return;
        }
            for (; from < to; from++) {
                UserCarRecord currentFromRecord = carList.get(from);
                // A higher cost comes first; on equal cost, the higher user grade comes first. If
                // neither beats any entry, the car goes at the section end.
                if (record.getCost() > currentFromRecord.getCost()) {
                    carList.add(from, record);
                    carType[currentId]++;
                    return;
                }
                if (record.getCost() == currentFromRecord.getCost() && record.getRealUser().getNewGrade() > currentFromRecord.getRealUser().getNewGrade()){
                    carList.add(from,record);
                    carType[currentId]++;
                    return;
                }
                if (from == to - 1) {
                    carList.add(to, record);
                    carType[currentId]++;
                }
            }

    }

    public void setCarList(List<UserCarRecord> carList){
        // Counts are taken per entry, but every entry is appended, including unknown types. No
        // event is sent until notifyData is called.
        if(carList != null){
            clearData();
            for(int i = 0; i < carList.size(); i++){
                UserCarRecord carRecord = carList.get(i);
                if(carRecord.getType() == 4){
                    carType[active]++;
                } else if(carRecord.getType() == 3){
                    if(carRecord.getRestrictType() == 1 || carRecord.getRestrictType() == 2){//高级守护
                            carType[goldGuard]++;
                    } else if(carRecord.getRestrictType() == 3 || carRecord.getRestrictType() == 4){
                        carType[silverGuard]++;
                    }
                }else if (carRecord.getType() == 2){
                    carType[purpleVip] ++;
                } else if (carRecord.getType() == 1){
                    carType[grade] ++;
                }
                this.carList.add(carRecord);
            }
        }
    }

}
