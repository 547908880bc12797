/*
 * Declares the operations a map screen offers to code that drives it: showing and hiding
 * rental-location markers, lists and cities, and swapping a return location from a marker. It also
 * covers refreshing return-car info, selecting a location by Point, showing or hiding an order on
 * the map, and exposing the AMap and a Context.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.Point;
import com.cydania.cydania.model.entity.RentalLocationCityEntity;
import com.cydania.cydania.model.entity.RentalLocationEntity_V20;
import com.cydania.cydania.model.entity.RentalLocationListEntity;
import com.cydania.cydania.model.entity.SearchEntity;

import java.util.List;

public interface IMapFragmentPresenter {
    void swapReturnLocation(Marker marker);


    List<Marker> getCityList();

    void hideRentalLocationListView();

    void showRentALLocationsMarker(List<RentalLocationListEntity> rentalLocationList);

    /**
     * Takes the return locations together with a car price given as a String.
     */
    void freshReturnCarInfo(List<SearchEntity> rentalLocationList, String carPrice);

    void showAllReturnRentalLocation(List<SearchEntity> rentalLocationList);

    void clearRentalCity();

    void selectedRentalLocation(Point position);

    Context getActivityContext();

    AMap getAmap();

    void hideOrderInMapView();

    void showOrderInMapView(OrderEntity orderData);


    void showRentalLocationListView(RentalLocationEntity_V20 rentalLocationEntity);


    void showRentalCity(List<RentalLocationCityEntity> rentalLocationListEntity);
}
