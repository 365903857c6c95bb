/*
 * Shows stored favourite products as image cards, each with a spinner while Picasso loads its
 * path, a filled favourite button and a share button. Removing a favourite deletes it through
 * ProductViewModel and drops the same index from both produits and imgurl, which keeps the two
 * lists aligned by position. Tapping a card opens SlideFavActivity at that position over the URL
 * array. Sharing writes the loaded bitmap into MediaStore and offers it through ACTION_SEND once
 * write permission is held. The context is used in turn as a Context, an Activity and a
 * ViewModelStoreOwner.
 */
package com.evtenix.bimmasr.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.SlideFavActivity;
import com.evtenix.bimmasr.R;
import com.evtenix.bimmasr.data.ProductViewModel;
import com.evtenix.bimmasr.data.Products;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    private List<Products> produits;
    private Context context;
    /**
     * Entry i must belong to produits.get(i), because removal and the slide position both use the
     * same index into both lists.
     */
    private List<String> imgurl;

    public FavAdapter(List<Products> produits, Context context,List<String> imgurl) {
        this.produits = produits;
        this.context = context;
        this.imgurl = imgurl;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Products produit=produits.get(position);
        // The spinner and share are reset per bind; the image view stays visible throughout the load.
        holder.pb.setVisibility(View.VISIBLE);
        // Share has to be made visible again here because onError hides it, and the holder may be
        // reused for a product whose image does load.
        holder.btnShare.setVisibility(View.VISIBLE);

            Picasso.get().load(produit.getChemin()).into(holder.img, new Callback() {
                @Override
                public void onSuccess() {
                    if(holder.pb != null){
                        holder.pb.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if(holder.pb != null){
                        holder.pb.setVisibility(View.GONE);
                        // A favourite whose image is no longer on its server (Picasso's "HTTP 404")
                        // is deleted from storage; one that fails otherwise, as when offline, is
                        // kept. Sharing is hidden because there is no bitmap to send. The row
                        // stays in produits for now. context must be a ViewModelStoreOwner.
                        ProductViewModel productViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ProductViewModel.class);
                        if("HTTP 404".equals(e.getMessage())){
                            productViewModel.deleteProduct(produit.getChemin());
                        }
                        holder.btnShare.setVisibility(View.GONE);
                    }
                }
            });




        holder.btnfavyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the same owner, ViewModelProvider hands back the same ProductViewModel, so
                // repeated clicks reuse one instance.
                ProductViewModel productViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ProductViewModel.class);
                productViewModel.deleteProduct(produit.getChemin());

                // The local lists are changed as well as storage, and notifyDataSetChanged rebinds
                // every row so each listener captures its new position.
                produits.remove(position);
                imgurl.remove(position);
                notifyDataSetChanged();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SlideFavActivity.class);
                Bundle bundle = new Bundle();
                // The position captured at bind time is where SlideFavActivity opens. With three
                // URLs and a tap on the second card, the bundle holds key 1 and the whole
                // three-entry array.
                bundle.putInt("key",position);
                // toArray fills the presized array when it fits, as it does here, so urls itself
                // is what gets passed.
                String[] urls = new String[imgurl.size()];
                bundle.putStringArray("list",imgurl.toArray(urls));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });



        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check runs first, so a missing permission prompts the user and
                // drops this tap. The drawable check then skips any image that isn't a bitmap.
                if(hasStoragePermission(1) && holder.img.getDrawable() instanceof BitmapDrawable){
                    // Shares only once the image has loaded into a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable)holder.img.getDrawable()).getBitmap();
                    // Writes a copy into the shared gallery and returns its content URI as a
                    // string, or null when it can't.
                    String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap,
                            context.getString(R.string.offre_bim_share),null);
                    if(bitmapPath == null){
                        return;
                    }
                    Uri bitmapUri = Uri.parse(bitmapPath);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM,bitmapUri);
                    intent.setType("image/*");

                    context.startActivity(Intent.createChooser(intent,context.getString(R.string.partage_image)));
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return produits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private ProgressBar pb;
        private ImageButton btnShare;
        private ImageButton btnfavyes;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imgproduct);
            pb = itemView.findViewById(R.id.pbimg);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnfavyes = itemView.findViewById(R.id.btn_fav_yes);
        }
    }

    /**
     * On API 23 and above, returns true only if WRITE_EXTERNAL_STORAGE is already granted.
     * Otherwise it starts the request with code and returns false, so the user must tap share
     * again after answering. Below API 23 it returns true straight away. The request needs context
     * to be an Activity.
     */
    private boolean hasStoragePermission(int code){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int writePermission = ActivityCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(writePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) context,new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},code);
                return false;
            }
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        // requestCode isn't checked, so any result reaching here shows one of the two toasts.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Toast.makeText(context,R.string.autoristaion_accordee,Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context,R.string.request_permission,Toast.LENGTH_LONG).show();
        }
    }
}
