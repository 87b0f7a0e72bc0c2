/*
 * Runs a one-player noughts-and-crosses game against the computer inside a fragment that also
 * shows a banner ad and an interstitial ad. A 4x4 int array holds the 3x3 grid at indices 1 to 3,
 * and a matching ImageView array holds the cells. Each cell's MyClickListener records the player's
 * move and calls checkBoard to decide the result. If play continues, AI.takeTurn picks a cell
 * through markSquare, which runs checkBoard again. line() draws a stripe over a completed line.
 * The board, the win and loss counts and the gameOver flag are static, so every instance of the
 * fragment shares them.
 */
package com.lab.pak.ticcross;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class GameFragment extends Fragment  {


    /**
     * Holds the inflated layout. setBoard looks up every view through it, so onCreateView must
     * inflate before it calls setBoard.
     */
    private View rootview;

    TextView dialogueText;
    TextView winsLabel;
    TextView lossesLabel;
    /**
     * Indexed [row][col] from 1 to 3. Row 0 and column 0 stay null and are never read.
     */
    ImageView[][] buttons;
    /**
     * row and col are fields that setBoard and checkBoard both reuse as loop counters.
     */
    int row;
    int col;
    int count = 0;
    /**
     * A new instance is created by each call to setBoard.
     */
    AI ai;
    // Cell values: 2 = empty, 1 = computer, 4 = player
    static int[][] board;
    private ImageView resetButton;
    private MediaPlayer sound;
    /**
     * Static, but reset to zero on each onCreateView. The values are shown in winsLabel and
     * lossesLabel.
     */
    static int wins;
    static int losses;
    /**
     * While true, cell clicks are ignored. checkBoard recomputes it after every move, and the
     * reset button clears it.
     */
    private static boolean gameOver;
    /**
     * Stripe images drawn over a finished line. lineMain covers [1..3][1], lineA row 1, lineB row
     * 2, lineC row 3, lineD [1..3][2], lineE [1..3][3], lineF the [1][3]-[3][1] diagonal and lineG
     * the [1][1]-[3][3] diagonal.
     */
    private ImageView lineMain;
    private ImageView lineA;
    private ImageView lineB;
    private ImageView lineC;
    private ImageView lineD;
    private ImageView lineE;
    private ImageView lineF;
    private ImageView lineG;
    private ImageView mage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootview = inflater.inflate(R.layout.activity_main, container, false);
        // The empty listener makes the background clickable, so taps that land on it are consumed
        // by this view rather than passed to views behind it.
        ImageView background = rootview.findViewById(R.id.man);
        wins = 0;
        losses = 0;
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Created here and released in onDestroyView, so each view lifetime owns one player. Every
        // move calls start() on it.
        sound = MediaPlayer.create(getActivity(), R.raw.bom);

        // The banner and the interstitial share one AdRequest. The interstitial's listener shows
        // it as soon as it loads, so it appears over the game without any user action.
        final AdView adView = rootview.findViewById(R.id.Banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        final InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }
            public void displayInterstitial() {
                interstitial.show();
            }
        });




        // Cleared before setBoard so that the first cell click is accepted.
        gameOver = false;
        winsLabel = rootview.findViewById(R.id.wk);
        lossesLabel = rootview.findViewById(R.id.los);
        setBoard();
        resetButton = rootview.findViewById(R.id.button);
        // Before the first move, reset only clears gameOver. checkBoard later replaces this
        // listener with one that also rebuilds the board.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOver = false;
            }
        });

        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player created in onCreateView.
        sound.release();
    }

    /**
     * Tests the eight lines in a fixed order, computer (1) first and then player (4) for each
     * line. It sets the stripe drawable on the first match and returns, so at most one stripe is
     * drawn per call. For example, board[2][1..3] all set to 4 fails the first five tests and
     * matches the sixth, which draws lineB.
     */
    void line(){

        if (board[1][1] == 1 & board[2][1] == 1  & board[3][1] == 1)
        {
            lineMain.setBackgroundResource(R.drawable.ld);
            return;
        }
        if (board[1][1] == 4 & board[2][1] == 4  & board[3][1] == 4)
        {
            lineMain.setBackgroundResource(R.drawable.ld);
            return;
        }
        if (board[1][1] == 1 & board[1][2] == 1  & board[1][3] == 1)
        {
            lineA.setBackgroundResource(R.drawable.lm);
            return;
        }
        if (board[1][1] == 4 & board[1][2] == 4  & board[1][3] == 4)
        {
            lineA.setBackgroundResource(R.drawable.lm);
            return;
        }
        if (board[2][1] == 1 & board[2][2] == 1  & board[2][3] == 1)
        {
            lineB.setBackgroundResource(R.drawable.lm);
            return;
        }
        if (board[2][1] == 4 & board[2][2] == 4  & board[2][3] == 4)
        {
            lineB.setBackgroundResource(R.drawable.lm);
            return;
        }
        if (board[3][1] == 1 & board[3][2] == 1  & board[3][3] == 1)
        {
            lineC.setBackgroundResource(R.drawable.lm);
            return;
        }
        if (board[3][1] == 4 & board[3][2] == 4  & board[3][3] == 4)
        {
            lineC.setBackgroundResource(R.drawable.lm);
            return;
        }
        if (board[2][2] == 1 & board[1][2] == 1  & board[3][2] == 1)
        {
            lineD.setBackgroundResource(R.drawable.ld);
            return;
        }
        if (board[2][2] == 4 & board[1][2] == 4  & board[3][2] == 4)
        {
            lineD.setBackgroundResource(R.drawable.ld);
            return;
        }
        if (board[3][3] == 1 & board[2][3] == 1  & board[1][3] == 1)
        {
            lineE.setBackgroundResource(R.drawable.ld);
            return;
        }
        if (board[3][3] == 4 & board[2][3] == 4  & board[1][3] == 4)
        {
            lineE.setBackgroundResource(R.drawable.ld);
            return;
        }
        if (board[1][3] == 1 & board[2][2] == 1  & board[3][1] == 1)
        {
            lineF.setBackgroundResource(R.drawable.ca);
            return;
        }
        if (board[1][3] == 4 & board[2][2] == 4  & board[3][1] == 4)
        {
            lineF.setBackgroundResource(R.drawable.ca);
            return;
        }
        if (board[1][1] == 1 & board[2][2] == 1  & board[3][3] == 1)
        {
            lineG.setBackgroundResource(R.drawable.cb);
            return;
        }
        if (board[1][1] == 4 & board[2][2] == 4  & board[3][3] == 4)
        {
            lineG.setBackgroundResource(R.drawable.cb);
            return;
        }

    }
    /**
     * Starts a fresh game: a new AI, new arrays, view lookups, cleared stripe and cell images, all
     * nine cells set to empty (2), and listeners wired. It is called from onCreateView and from
     * the reset listener that checkBoard installs. Entries in row 0 and column 0 of board keep
     * their initial 0, and the random move relies on that to reject them.
     */
    private void setBoard(){
        ai = new AI();
        buttons = new ImageView[4][4];
        board = new int[4][4];
        dialogueText = rootview.findViewById(R.id.dialogue);
        lineMain = rootview.findViewById(R.id.line);
        lineA = rootview.findViewById(R.id.linea);
        lineB = rootview.findViewById(R.id.lineb);
        lineC = rootview.findViewById(R.id.linec);
        lineD = rootview.findViewById(R.id.lined);
        lineE = rootview.findViewById(R.id.linee);
        lineF = rootview.findViewById(R.id.linef);
        lineG = rootview.findViewById(R.id.lineg);

        lineMain.setBackgroundResource(0);
        lineA.setBackgroundResource(0);
        lineB.setBackgroundResource(0);
        lineC.setBackgroundResource(0);
        lineD.setBackgroundResource(0);
        lineE.setBackgroundResource(0);
        lineF.setBackgroundResource(0);
        lineG.setBackgroundResource(0);

        // The column order is reversed within each row: R.id.one is stored at [1][3] and
        // R.id.three at [1][1].
        buttons[1][3] = rootview.findViewById(R.id.one);
        buttons[1][3].setBackgroundResource(0);
        buttons[1][2] = rootview.findViewById(R.id.two);
        buttons[1][2].setBackgroundResource(0);
        buttons[1][1] = rootview.findViewById(R.id.three);
        buttons[1][1].setBackgroundResource(0);
        buttons[2][3] = rootview.findViewById(R.id.four);
        buttons[2][3].setBackgroundResource(0);
        buttons[2][2] = rootview.findViewById(R.id.five);
        buttons[2][2].setBackgroundResource(0);
        buttons[2][1] = rootview.findViewById(R.id.six);
        buttons[2][1].setBackgroundResource(0);
        buttons[3][3] = rootview.findViewById(R.id.seven);
        buttons[3][3].setBackgroundResource(0);
        buttons[3][2] = rootview.findViewById(R.id.eight);
        buttons[3][2].setBackgroundResource(0);
        buttons[3][1] = rootview.findViewById(R.id.nine);
        buttons[3][1].setBackgroundResource(0);

        for(row=1; row<=3; row++){
            for(col=1; col<=3; col++){
                board[row][col] = 2;
            }
        }
        dialogueText.setText("Click a button to start.");

        for(int i = 1; i<=3; i++){
            for(int j = 1; j<=3; j++){
                // Each listener captures its own i and j. Cells that were disabled during the
                // previous game are re-enabled so they accept clicks again.
                buttons[i][j].setOnClickListener(new MyClickListener(i, j));
                if(!buttons[i][j].isEnabled()){
                    buttons[i][j].setEnabled(true);
                }
            }
        }
    }

    /**
     * Makes the computer's move. It disables the cell so the player can't take it, shows the zero
     * drawable, stores 1, and then runs checkBoard so a computer win or a draw is reported at
     * once. The caller must pass an empty cell with indices from 1 to 3.
     */
    private void markSquare(int x, int y){
        buttons[x][y].setEnabled(false);
        buttons[x][y].setBackgroundResource(R.drawable.zero);
        board[x][y] = 1;
        checkBoard();
    }

    /**
     * Chooses the computer's move from a fixed priority list. It first completes a computer pair,
     * then blocks a player pair, and otherwise takes a random empty cell. It must only be called
     * after checkBoard has returned false, because the random fallback loops until it finds a cell
     * equal to 2.
     */
    private class AI {

        public void takeTurn(){

            // Each test in this first chain looks for two computer cells in a line and takes the
            // third unless the player holds it. The first pair listed wins. For example, computer
            // marks at [1][1] and [2][1] with [3][1] empty select (3,1).
            if(board[1][1] == 1 && board[2][1] == 1 && board[3][1] != 4){
                markSquare(3, 1);
            }
            else if(board[1][1] == 1 && board[1][2] == 1 && board[1][3] != 4){
                markSquare(1, 3);
            }
            else if(board[1][1] == 1 && board[1][3] == 1 && board[1][2] != 4){
                markSquare(1, 2);
            }
            else if(board[1][3] == 1 && board[1][2] == 1 && board[1][1] != 4){
                markSquare(1, 1);
            }
            else if(board[2][3] == 1 && board[2][2] == 1 && board[2][1] != 4){
                markSquare(2, 1);
            }
            else if(board[2][2] == 1 && board[2][1] == 1 && board[2][3] != 4){
                markSquare(2, 3);
            }
            else if(board[2][1] == 1 && board[2][3] == 1 && board[2][2] != 4){
                markSquare(2, 2);
            }
            else if(board[3][3] == 1 && board[3][2] == 1 && board[3][1] != 4){
                markSquare(3, 1);
            }
            else if(board[3][2] == 1 && board[3][1] == 1 && board[3][3] != 4){
                markSquare(3, 3);
            }
            else if(board[3][1] == 1 && board[3][3] == 1 && board[3][2] != 4){
                markSquare(3, 2);
            }
            else if(board[2][1] == 1 && board[3][1] == 1 && board[1][1] != 4){
                markSquare(1, 1);
            }
            else if(board[1][1] == 1 && board[3][1] == 1 && board[2][1] != 4){
                markSquare(2, 1);
            }
            else if(board[1][2] == 1 && board[3][2] == 1 && board[2][2] != 4){
                markSquare(2, 2);
            }
            else if(board[2][2] == 1 && board[3][2] == 1 && board[1][2] != 4){
                markSquare(1, 2);
            }
            else if(board[1][2] == 1 && board[2][2] == 1 && board[3][2] != 4){
                markSquare(3, 2);
            }
            else if(board[1][3] == 1 && board[3][3] == 1 && board[2][3] != 4){
                markSquare(2, 3);
            }
            else if(board[2][3] == 1 && board[3][3] == 1 && board[1][3] != 4){
                markSquare(1, 3);
            }
            else if(board[1][3] == 1 && board[2][3] == 1 && board[3][3] != 4){
                markSquare(3, 3);
            }
            else if(board[1][1] == 1 && board[2][2] == 1 && board[3][3] != 4){
                markSquare(3, 3);
            }
            else if(board[1][1] == 1 && board[3][3] == 1 && board[2][2] != 4){
                markSquare(2, 2);
            }
            else if(board[2][2] == 1 && board[3][3] == 1 && board[1][1] != 4){
                markSquare(1, 1);
            }
            else if(board[1][3] == 1 && board[2][2] == 1 && board[3][1] != 4){
                markSquare(3, 1);
            }
            else if(board[1][3] == 1 && board[3][1] == 1 && board[2][2] != 4){
                markSquare(2, 2);
            }
            else if(board[2][2] == 1 && board[3][1] == 1 && board[1][3] != 4){
                markSquare(1, 3);
            }


            else if(board[1][1] == 2
                    && (board[1][2] == 4 && board[1][3] == 4
                    || board[2][2] == 4 && board[3][3] == 4
                    || board[2][1] == 4 && board[3][1] == 4  )){
                // These branches run only when no computer pair can be completed, and each one
                // blocks the player. The target cell must be empty (2) and must finish a line
                // holding two player marks (4). For example, with the player at [1][1] and [1][2]
                // and [1][3] empty, the first two branches fail because those cells are occupied,
                // and the [1][3] branch matches.
                markSquare(1, 1);
            }
            else if(board[1][2] == 2 && (board[2][2] == 4 && board[3][2] == 4
                    || board[1][1] == 4 && board[1][3] == 4)){
                markSquare(1, 2);
            }
            else if(board[1][3] == 2 && (board[1][1] == 4 && board[1][2] == 4
                    || board[3][1] == 4 && board[2][2] == 4
                    || board[2][3] == 4 && board[3][3] == 4)){
                markSquare(1, 3);
            }
            else if(board[2][1] == 2 && (board[2][2] == 4 && board[2][3] == 4
                    || board[1][1] == 4 && board[3][1] == 4)){
                markSquare(2, 1);
            }
            else if(board[2][2] == 2
                    && (board[1][1] == 4 && board[3][3] == 4
                    || board[1][2] == 4 && board[3][2] == 4
                    || board[3][1] == 4 && board[1][3] == 4
                    || board[2][1] == 4 && board[2][3] == 4)){
                markSquare(2, 2);
            }
            else if(board[2][3] == 2 && (board[2][1] == 4 && board[2][2] == 4
                    || board[1][3] == 4 && board[3][3] == 4)){
                markSquare(2, 3);
            }
            else if(board[3][1] == 2 && (board[1][1] == 4 && board[2][1] == 4
                    || board[3][2] == 4 && board[3][3] == 4
                    || board[2][2] == 4 && board[1][3] == 4)){
                markSquare(3, 1);
            }
            else if(board[3][2] == 2 && (board[1][2] == 4 && board[2][2] == 4
                    || board[3][1] == 4 && board[3][3] == 4)){
                markSquare(3, 2);
            }

            else{
                // The [3][3] block is tested last, after every other blocking cell.
                if(board[3][3] == 2
                        && (board[1][1] == 4 && board[2][2] == 4
                        || board[1][3] == 4 && board[2][3] == 4
                        || board[3][1] == 4 && board[3][2] == 4)
                        ){
                    markSquare(3, 3);
                }

                else{
                    // Pick a random empty cell
                    Random rand = new Random();
                    // nextInt(4) returns 0 to 3. A draw such as (0,2) reads board[0][2], which is
                    // 0 rather than 2, so the loop draws again. A draw of (2,3) on an empty cell
                    // is accepted.
                    int randRow = rand.nextInt(4);
                    int randCol = rand.nextInt(4);
                    while(randRow == 4 || randCol == 4 || board[randRow][randCol] != 2){
                        randRow = rand.nextInt(4);
                        randCol = rand.nextInt(4);
                    }
                    markSquare(randRow, randCol);
                }
            }
        }
    }

    /**
     * Installs the rebuilding reset listener, then tests the eight player lines, then the eight
     * computer lines, then looks for an empty cell. It sets gameOver, updates the message and
     * counters, and returns the flag.
     */
    private boolean checkBoard(){
        // Re-registered on every check, so after the first move the reset button starts a new game
        // instead of only clearing gameOver.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBoard();
                gameOver = false;
            }
        });
        // Cleared first so that a board still in play returns false.
        gameOver = false;

        // Covers both diagonals, the three rows and the three columns. For example, player marks
        // at [1][3], [2][2] and [3][1] match the second term.
        if(board[1][1] == 4 && board[2][2] == 4 && board[3][3] == 4
                || board[1][3] == 4 && board[2][2] == 4 && board[3][1] == 4
                || board[1][2] == 4 && board[2][2] == 4 && board[3][2] == 4
                || board[1][3] == 4 && board[2][3] == 4 && board[3][3] == 4
                || board[1][1] == 4 && board[1][2] == 4 && board[1][3] == 4
                || board[2][1] == 4 && board[2][2] == 4 && board[2][3] == 4
                || board[3][1] == 4 && board[3][2] == 4 && board[3][3] == 4
                || board[1][1] == 4 && board[2][1] == 4 && board[3][1] == 4
                )
        {
            dialogueText.setText("Game over. You win!");
            wins++;
            winsLabel.setText(String.valueOf(wins));
            line();
            gameOver = true;
        }
        else if(board[1][1] == 1 && board[2][2] == 1 && board[3][3] == 1
                || board[1][3] == 1 && board[2][2] == 1 && board[3][1] == 1
                || board[1][2] == 1 && board[2][2] == 1 && board[3][2] == 1
                || board[1][3] == 1 && board[2][3] == 1 && board[3][3] == 1
                || board[1][1] == 1 && board[1][2] == 1 && board[1][3] == 1
                || board[2][1] == 1 && board[2][2] == 1 && board[2][3] == 1
                || board[3][1] == 1 && board[3][2] == 1 && board[3][3] == 1
                || board[1][1] == 1 && board[2][1] == 1 && board[3][1] == 1
                ){
            dialogueText.setText("Game over. You lost!");
            losses++;
            lossesLabel.setText(String.valueOf(losses));
            line();

            gameOver = true;
            line();
        }
        else{
            // A draw is declared only when no line is won and no cell equals 2. The break leaves
            // only the inner loop, but once empty is true it stays true.
            boolean empty = false;
            for(row = 1; row<=3; row++){
                for(col = 1; col<=3; col++){
                    if(board[row][col] == 2){
                        empty = true;
                        break;
                    }
                }
            }
            if(empty == false){
                gameOver = true;
                dialogueText.setText("Game over. It's a draw!");
            }
        }
        // false means the game continues. MyClickListener uses this value to decide whether the
        // computer moves.
        return gameOver;
    }

    /**
     * One listener per cell, holding that cell's board coordinates.
     */
    class MyClickListener implements View.OnClickListener{

        int x;
        int y;
        public MyClickListener(int x, int y){
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View view) {
            // The click is ignored once the game is over or when the cell is already taken and
            // therefore disabled.
            if(!gameOver){
                if(buttons[x][y].isEnabled()){
                    buttons[x][y].setEnabled(false);
                    buttons[x][y].setVisibility(View.VISIBLE);
                    buttons[x][y].setBackgroundResource(R.drawable.cross);
                    // The player's mark, 4, must be stored before checkBoard reads the board.
                    board[x][y] = 4;
                    sound.start();
                    dialogueText.setText("");
                    line();
                    if(checkBoard() == false){
                        // markSquare inside takeTurn runs checkBoard again, so a computer win or a
                        // draw ends the game before the next click. The following line() call
                        // draws the stripe for a computer win.
                        ai.takeTurn();

                        sound.start();
                        line();

                    }
                }
            }
        }
    }
}
